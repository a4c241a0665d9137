/*
 * Pairs an int SHOW with a list of abslist entries; toString prints both, each entry through
 * abslist's own toString.
 */
package com.pelvivel.Mars_wz.bean;

import java.util.ArrayList;

public class ResponseObject_4 {
    private int SHOW;
    private ArrayList<abslist> abslist;
    @Override
    public String toString() {
        return "ResponseObject_4{" +
                "SHOW=" + SHOW +
                ", abslist=" + abslist +
                '}';
    }
    public ResponseObject_4(int SHOW, ArrayList<abslist> abslist) {
        this.SHOW = SHOW;
        this.abslist = abslist;
    }

    public int getSHOW() {
        return SHOW;
    }

    public void setSHOW(int SHOW) {
        this.SHOW = SHOW;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<abslist> getAbslist() {
        return abslist;
    }

    public void setAbslist(ArrayList<abslist> abslist) {
        this.abslist = abslist;
    }
}
