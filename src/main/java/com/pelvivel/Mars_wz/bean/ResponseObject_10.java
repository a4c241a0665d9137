/*
 * Holds a single StartImg under img, set in the constructor and replaceable through setImg.
 */
package com.pelvivel.Mars_wz.bean;

public class ResponseObject_10 {

    private StartImg img;

    public ResponseObject_10(StartImg img) {
        this.img = img;
    }

    public StartImg getImg() {
        return img;
    }

    public void setImg(StartImg img) {
        this.img = img;
    }
}
