package com.umeng.comm.core.beans;

/** Stand-in for Umeng community's CommConfig (not served by any registry): the community settings, one instance. */
public class CommConfig {
    private static final CommConfig CONFIG = new CommConfig();

    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;
    public int mFeedTitleLen = 30;
    /** 0 = upload through the proxy upload URL; any other value = through the community server. */
    public int mUploadPolicy;

    public static CommConfig getConfig() {
        return CONFIG;
    }

    public static int getUploadPolicy() {
        return CONFIG.mUploadPolicy;
    }
}
