/*
 * Holds one string, singerPic, given to the constructor and replaceable through setSingerPic.
 */
package com.pelvivel.Mars_wz.bean;

public class data {

    private String singerPic;

    public data(String singerPic) {
        this.singerPic = singerPic;
    }

    public String getSingerPic() {
        return singerPic;
    }

    public void setSingerPic(String singerPic) {
        this.singerPic = singerPic;
    }
}
