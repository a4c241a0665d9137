/*
 * Paged reply holding page, size and count numbers plus an ArrayList of userInfo records, exposed
 * through getters with no setters.
 */
package com.pelvivel.Mars_wz.bean;

import java.util.ArrayList;

public class ResponseObject_6 {

    private int page;
    private int size;
    private int count;
    private ArrayList<userInfo> infoList;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<userInfo> getInfoList() {
        return infoList;
    }
}
