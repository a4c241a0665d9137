package com.pelvivel.Mars_wz.bean;

import java.util.ArrayList;

public class ResponseObject_6 {

    private int page;
    private int size;
    private int count;
    private ArrayList<userInfo> infoList;

    public ResponseObject_6(int page, int size, int count, ArrayList<userInfo> infoList) {
        this.page = page;
        this.size = size;
        this.count = count;
        this.infoList = infoList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<userInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList<userInfo> infoList) {
        this.infoList = infoList;
    }
}
