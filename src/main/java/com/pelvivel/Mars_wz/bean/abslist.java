/*
 * Holds four strings for one list entry, SONGNAME, ARTIST, MUSICRID and singerPic. They are set by
 * the constructor and read or replaced through getters and setters named after the fields.
 */
package com.pelvivel.Mars_wz.bean;

public class abslist {
    private String SONGNAME;
    private String ARTIST;
    private String MUSICRID;
    private String singerPic;

    @Override
    public String toString() {
        // Wraps each value in single quotes, and a null field prints as 'null', for example
        // abslist{SONGNAME='a', ARTIST='null', MUSICRID='b', singerPic='c'}.
        return "abslist{" +
                "SONGNAME='" + SONGNAME + '\'' +
                ", ARTIST='" + ARTIST + '\'' +
                ", MUSICRID='" + MUSICRID + '\'' +
                ", singerPic='" + singerPic + '\'' +
                '}';
    }

    /**
     * Parameter order is SONGNAME, ARTIST, MUSICRID, singerPic; all are strings, so the compiler
     * does not catch swapped arguments.
     */
    public abslist(String SONGNAME, String ARTIST, String MUSICRID, String singerPic) {
        this.SONGNAME = SONGNAME;
        this.ARTIST = ARTIST;
        this.MUSICRID = MUSICRID;
        this.singerPic = singerPic;
    }

    public String getSONGNAME() {
        return SONGNAME;
    }

    public void setSONGNAME(String SONGNAME) {
        this.SONGNAME = SONGNAME;
    }

    public String getARTIST() {
        return ARTIST;
    }

    public void setARTIST(String ARTIST) {
        this.ARTIST = ARTIST;
    }

    public String getMUSICRID() {
        return MUSICRID;
    }

    public void setMUSICRID(String MUSICRID) {
        this.MUSICRID = MUSICRID;
    }

    public String getSingerPic() {
        return singerPic;
    }

    public void setSingerPic(String singerPic) {
        this.singerPic = singerPic;
    }
}
