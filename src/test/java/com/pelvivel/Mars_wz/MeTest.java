/*
 * Tests the profile tab of MainActivity. loggedIn creates an account through Host and caches it in
 * All_Datas, and me opens the main screen on that tab. The tests check the logged-out notice and
 * the server-side follow counts. They check that the profile, more-info and list entries start
 * their screens with the account extra, and that a pull reloads edits made on the server. A last
 * test checks that a picked background image reaches the server.
 */
package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.pelvivel.Mars_wz.fg_3_activity.ModifyInfo;
import com.pelvivel.Mars_wz.fg_3_activity.MoreInfo;
import com.pelvivel.Mars_wz.fg_3_activity.MyArticle;
import com.pelvivel.Mars_wz.fg_3_activity.MyAtt;
import com.pelvivel.Mars_wz.fg_3_activity.MyCollect;
import com.pelvivel.Mars_wz.fg_3_activity.MyFan;
import com.pelvivel.Mars_wz.main.widget.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.pelvivel.Mars_wz.Host.follow;
import static com.pelvivel.Mars_wz.Host.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() {
        Host.startServer();
    }

    /** A new account named name, with a phone and a sex, cached as LoginActivity caches it. */
    static userInfo loggedIn(String name) {
        // Host.account takes field name and value pairs. The phone "138" and the sex are what
        // MoreInfo and ModifyInfo are later expected to show.
        userInfo u = Host.account("userName", name, "mobilePhone", "138", "userSex", "男");
        // The fields go in the order saveData takes them, ending with the sex. Signature, WeChat
        // and Weibo stay unset, so screens show their placeholder for them.
        All_Datas.saveData(RuntimeEnvironment.getApplication(), u.getId(), u.getUserName(), u.getUserAccount(), u.getHeadImg(),
                u.getMobilePhone(), u.getuserViews(), u.getWeChat(), u.getWeibo(), u.getSignature(), u.getUserSex());
        return u;
    }

    private static MainActivity me() {
        // Clicks tab_me and idles 300 ms so the profile fragment is shown before callers read its
        // views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        Host.idle(300);
        return main;
    }

    @Test
    public void needsLogin() {
        MainActivity main = me();
        // Both the background picker and the edit button need a login. Each notice must appear and
        // then disappear before the next click, so the second check cannot match the first notice.
        for (int id : new int[]{R.id.fg3_changeImg, R.id.fg3_fabButton}) {
            main.findViewById(id).performClick();
            assertTrue(Host.shows(main, "您还未登录！", 3000));
            assertTrue(Host.idleUntil(() -> !Host.screenText(main).contains("您还未登录！"), 5000));
        }
        // An empty start queue shows that neither click started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void profileCountsRefreshAndEntries() {
        // a follows b, b follows a, and a third new account follows a. That gives a 1 followed
        // account and 2 fans, matching the expected "1" and "2".
        String a = loggedIn("N1").getUserAccount(), b = Host.register();
        follow(a, b);
        follow(b, a);
        follow(Host.register(), a);
        MainActivity main = me();
        assertTrue(Host.idleUntil(() -> text(main, R.id.fg3_myatt).equals("1") && text(main, R.id.fg3_myfan).equals("2"), 5000));
        assertEquals("N1", text(main, R.id.f3_tvName));
        assertEquals("无", text(main, R.id.f3_tvSignature));

        main.findViewById(R.id.more_info).performClick();
        MoreInfo more = Robolectric.buildActivity(MoreInfo.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Phone and sex come from loggedIn; WeChat and Weibo were never set and show the same
        // placeholder as the signature.
        assertEquals("138 男 无 无", text(more, R.id.more_tvmp) + " " + text(more, R.id.more_tvsex) + " "
                + text(more, R.id.more_tvweichat) + " " + text(more, R.id.more_tvweibo));

        int[] ids = {R.id.my_attention, R.id.my_fans, R.id.fg3_myarticle, R.id.fg3_mycoll, R.id.fg3_fabButton};
        Class<?>[] screens = {MyAtt.class, MyFan.class, MyArticle.class, MyCollect.class, ModifyInfo.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The four list screens, indexes 0 to 3, get a's account as "userAccount"; ModifyInfo,
            // index 4, gets no such extra.
            assertEquals(i < 4 ? a : null, next.getStringExtra("userAccount"));
        }

        // Only the server record changes here. Seeing N2 after the pull shows the screen reloads
        // from the server, and loadUsername shows it also rewrote the cache.
        Host.call(All_Datas.datas.ModifyInfo, "userAccount", a, "userName", "N2", "signature", "S2");
        Host.pull(main.findViewById(R.id.swipe_container), 600);
        assertTrue(Host.idleUntil(() -> text(main, R.id.f3_tvName).equals("N2"), 5000));
        assertEquals("S2", text(main, R.id.f3_tvSignature));
        assertEquals("N2", All_Datas.loadUsername(main));
    }

    @Test
    public void newBackground() throws Exception {
        String a = loggedIn("N1").getUserAccount();
        MainActivity main = me();
        main.findViewById(R.id.fg3_changeImg).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 60x40 PNG written to a temp file serves as the picked image, passed back as the
        // result's data uri.
        File png = File.createTempFile("back", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Success is judged on the server: a's userViews field turns non-empty once the upload
        // finishes, with 8 s allowed.
        assertTrue(Host.idleUntil(() -> !Host.profile(a).getuserViews().isEmpty(), 8000));
    }
}
