/*
 * Checks that FeedbackActivity and ResetPassword show their titles and finish when iv_back is
 * clicked. It also checks that WBShareActivity is declared in the manifest and is still open after
 * setup.
 */
package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.content.ComponentName;

import com.pelvivel.Mars_wz.nav_activity.FeedbackActivity;
import com.pelvivel.Mars_wz.nav_activity.ResetPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void titledScreensGoBackAndWeiboCallbackStarts() throws Exception {
        // Each row pairs a screen class with text that must appear in its rendered screen text.
        Object[][] screens = {{FeedbackActivity.class, "说明"}, {ResetPassword.class, "修改密码"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) s[0]).setup().get();
            assertTrue(Host.screenText(a).contains((String) s[1]));
            a.findViewById(R.id.iv_back).performClick();
            assertTrue(a.isFinishing());
        }
        // getActivityInfo throws NameNotFoundException for an undeclared activity, so this call
        // fails the test if WBShareActivity is missing from the manifest.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), WBShareActivity.class), 0);
        assertFalse(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
