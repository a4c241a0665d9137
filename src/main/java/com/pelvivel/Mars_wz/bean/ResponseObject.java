package com.pelvivel.Mars_wz.bean;

public class ResponseObject {

    private int stata;
    private userInfo info;

    public ResponseObject(int stata, userInfo info) {
        this.stata = stata;
        this.info = info;
    }

    public int getStata() {
        return stata;
    }

    public void setStata(int stata) {
        this.stata = stata;
    }

    public userInfo getInfo() {
        return info;
    }

    public void setInfo(userInfo info) {
        this.info = info;
    }
}
