/*
 * Serializable record of one song made of six strings, all given to the constructor and each
 * replaceable through its setter. Being Serializable lets an instance be written out with Java
 * serialization, for example into an Intent extra, as long as its fields stay serializable.
 */
package com.pelvivel.Mars_wz.bean;

import java.io.Serializable;

public class Fg2_song implements Serializable{

        /**
         * These fields are package-private, so other code in the bean package can read them
         * directly. There is no serialVersionUID, so adding or changing fields changes the
         * computed one, and copies serialized earlier no longer read back.
         */
        String fg2_fm;
        String fg2_songname;
        String fg2_songuser;
        String fg2_tvmiaos;
        String fg2_songfile;
        String fg2_songMv;

    /**
     * Arguments map to fields in declaration order; all are strings, so swapping two still
     * compiles and silently swaps the values.
     */
    public Fg2_song(String fg2_fm, String fg2_songname, String fg2_songuser, String fg2_tvmiaos, String fg2_songfile, String fg2_songMv) {
        this.fg2_fm = fg2_fm;
        this.fg2_songname = fg2_songname;
        this.fg2_songuser = fg2_songuser;
        this.fg2_tvmiaos = fg2_tvmiaos;
        this.fg2_songfile = fg2_songfile;
        this.fg2_songMv = fg2_songMv;
    }

    public String getFg2_fm() {
        return fg2_fm;
    }

    public void setFg2_fm(String fg2_fm) {
        this.fg2_fm = fg2_fm;
    }

    public String getFg2_songname() {
        return fg2_songname;
    }

    public void setFg2_songname(String fg2_songname) {
        this.fg2_songname = fg2_songname;
    }

    public String getFg2_songuser() {
        return fg2_songuser;
    }

    public void setFg2_songuser(String fg2_songuser) {
        this.fg2_songuser = fg2_songuser;
    }

    public String getFg2_tvmiaos() {
        return fg2_tvmiaos;
    }

    public void setFg2_tvmiaos(String fg2_tvmiaos) {
        this.fg2_tvmiaos = fg2_tvmiaos;
    }

    public String getFg2_songfile() {
        return fg2_songfile;
    }

    public void setFg2_songfile(String fg2_songfile) {
        this.fg2_songfile = fg2_songfile;
    }

    public String getFg2_songMv() {
        return fg2_songMv;
    }

    public void setFg2_songMv(String fg2_songMv) {
        this.fg2_songMv = fg2_songMv;
    }
}
