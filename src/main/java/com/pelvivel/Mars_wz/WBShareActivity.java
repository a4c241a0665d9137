/*
 * An empty subclass, so all of its behaviour comes from the inherited WBShareCallBackActivity.
 */
package com.pelvivel.Mars_wz;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    // 微博分享的回调页面，继承友盟的WBShareCallBackActivity
}
