package com.umeng.comm.core.beans;

/** Stand-in for Umeng community's Source (not served by any registry): where a user signed in from. */
public enum Source {
    SINA, QQ, WEIXIN
}
