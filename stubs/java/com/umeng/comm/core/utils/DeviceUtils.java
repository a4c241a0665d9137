package com.umeng.comm.core.utils;

import android.content.Context;

/** Stand-in for Umeng community's DeviceUtils (not served by any registry): the application context that CommunityFactory kept. */
public class DeviceUtils {
    private static Context context;

    /** Called by CommunityFactory.getCommSDK. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
