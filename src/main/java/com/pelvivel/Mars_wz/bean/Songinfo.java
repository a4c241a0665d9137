/*
 * Holds one string, album_500_500; with no constructor declared, it stays null until
 * setAlbum_500_500 is called.
 */
package com.pelvivel.Mars_wz.bean;

public class Songinfo {

    private String album_500_500;

    public String getAlbum_500_500() {
        return album_500_500;
    }

    public void setAlbum_500_500(String album_500_500) {
        this.album_500_500 = album_500_500;
    }
}
