package com.umeng.comm.core.constants;

/** Stand-in for Umeng community's Constants (not served by any registry). */
public class Constants {
    /** A made-up placeholder key. */
    public static final String UMENG_APPKEY = "standin-appkey-000000000000";
    /** The WeChat union id; empty. Not final, so a test can set it. */
    public static String WX_UID = "";
    /** Items fetched per page. */
    public static final int COUNT = 20;
}
