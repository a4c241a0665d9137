package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

/** Stand-in for Umeng community's CommunitySDK (not served by any registry): signs a user in to the community. */
public interface CommunitySDK {
    void loginToUmengServerBySelfAccount(Context context, CommUser user, LoginListener listener);

    void loginToUmengServer(Context context, CommUser user, LoginListener listener);
}
