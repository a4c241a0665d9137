/*
 * Carries two counts, myatt and myfan, set together in the constructor, with a getter and setter
 * for each and no no-arg constructor.
 */
package com.pelvivel.Mars_wz.bean;

public class ResponseObject_7 {
    private int myatt;
    private int myfan;

    public ResponseObject_7(int myatt, int myfan) {
        this.myatt = myatt;
        this.myfan = myfan;
    }

    public int getMyatt() {
        return myatt;
    }

    public void setMyatt(int myatt) {
        this.myatt = myatt;
    }

    public int getMyfan() {
        return myfan;
    }

    public void setMyfan(int myfan) {
        this.myfan = myfan;
    }
}
