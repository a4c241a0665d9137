package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMShareAPI (not served by any registry). It reaches no platform and
 * signs nobody in by itself: doOauthVerify and getPlatformInfo answer onCancel(media, 0) at once,
 * unless a test has handed it the profile the platform would give with
 * {@link #setPlatformProfile}; then they answer onComplete(media, 0, profile).
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook only (no app code calls it): the profile a platform gives; null clears it. */
    public static void setPlatformProfile(SHARE_MEDIA media, Map<String, String> profile) {
        if (profile == null) {
            PROFILES.remove(media);
        } else {
            PROFILES.put(media, profile);
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        answer(media, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        answer(media, listener);
    }

    /**
     * Empty here; Umeng social passes this result to the platform's sign-in handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(SHARE_MEDIA media, UMAuthListener listener) {
        Map<String, String> profile = PROFILES.get(media);
        if (profile == null) {
            listener.onCancel(media, 0);
        } else {
            listener.onComplete(media, 0, profile);
        }
    }
}
