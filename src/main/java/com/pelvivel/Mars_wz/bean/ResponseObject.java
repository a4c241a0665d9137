/*
 * Reply body with a status code, where callers treat 1 as success, and one user record.
 */
package com.pelvivel.Mars_wz.bean;

public class ResponseObject {

    private int stata;
    private userInfo info;

    public int getStata() {
        return stata;
    }

    public userInfo getInfo() {
        return info;
    }
}
