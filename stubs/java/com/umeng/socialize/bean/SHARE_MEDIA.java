package com.umeng.socialize.bean;

/** Stand-in for Umeng social's SHARE_MEDIA (not served by any registry): the sign-in platforms. */
public enum SHARE_MEDIA {
    SINA, QQ
}
