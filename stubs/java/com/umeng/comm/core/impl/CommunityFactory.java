package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.DeviceUtils;

/**
 * Stand-in for Umeng community's CommunityFactory (not served by any registry): hands out one
 * CommunitySDK and keeps the application context for DeviceUtils. The SDK reaches no community
 * server: each login calls onStart() then onComplete(LOGIN_FAILED, user).
 */
public class CommunityFactory {
    /** The code every login answers with, since no community server is reached. */
    public static final int LOGIN_FAILED = -1;

    private static CommunitySDK sdk;

    public static synchronized CommunitySDK getCommSDK(Context context) {
        DeviceUtils.setContext(context.getApplicationContext());
        if (sdk == null) {
            sdk = new CommunitySDK() {
                @Override
                public void loginToUmengServerBySelfAccount(Context c, CommUser user, LoginListener listener) {
                    fail(user, listener);
                }

                @Override
                public void loginToUmengServer(Context c, CommUser user, LoginListener listener) {
                    fail(user, listener);
                }
            };
        }
        return sdk;
    }

    private static void fail(CommUser user, LoginListener listener) {
        listener.onStart();
        listener.onComplete(LOGIN_FAILED, user);
    }
}
