package com.umeng.socialize.media;

import android.app.Activity;

/** Stand-in for Umeng social's WBShareCallBackActivity (not served by any registry): a plain Activity. */
public class WBShareCallBackActivity extends Activity {
}
