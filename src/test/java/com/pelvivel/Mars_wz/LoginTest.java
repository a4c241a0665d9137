/*
 * Tests LoginActivity against the server started by Host. The first test covers the field checks
 * and a wrong password. The second covers Weibo and QQ logins through UMShareAPI, with the
 * platform profile set beforehand. A social login must save the account, name and id, finish with
 * result 1, and match the id the server keeps. With the server stopped, it must show the network
 * error and leave the screen open with no result set.
 */
package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.widget.TextView;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.nav_activity.LoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Host.startServer();
    }

    static void enter(Activity activity, String account, String password) {
        ((TextView) activity.findViewById(R.id.username)).setText(account);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
    }

    static String error(Activity activity, int id) {
        CharSequence e = ((TextView) activity.findViewById(id)).getError();
        // Returns null when the field has no error, so assertNull means that field passed its
        // check.
        return e == null ? null : e.toString();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void checksAndWrongPassword() {
        LoginActivity login = open();
        // An empty form puts the required-field error on the username; the password error is not
        // checked here.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("此项不能为空！", error(login, R.id.username));
        // Both values are too short: a 5-character account and a 7-character password give the two
        // length errors.
        enter(login, "short", "1234567");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能少于8位！", error(login, R.id.username));
        assertEquals("密码太短了！", error(login, R.id.password));
        // A freshly registered account, whose password is password1, with a wrong password of
        // valid length passes the local checks. It is then submitted through the password field's
        // editor action with R.id.login.
        enter(login, Host.register(), "password2");
        ((TextView) login.findViewById(R.id.password)).onEditorAction(R.id.login);
        assertNull(error(login, R.id.username));
        assertNull(error(login, R.id.password));
        assertTrue(Host.shows(login, "密码或账号输入错误！", 5000));
        // A rejected login saves no account, so the stored account stays empty.
        assertEquals("", All_Datas.loadUseraccount(login));
    }

    @Test
    public void weiboAndQq() throws Exception {
        LoginActivity cancelled = open();
        // No platform profile is set, so the Weibo login saves nothing and the screen stays open.
        cancelled.findViewById(R.id.ll_weibo_login).performClick();
        Host.idle(500);
        assertEquals("", All_Datas.loadUseraccount(cancelled));
        assertFalse(cancelled.isFinishing());
        int[] views = {R.id.ll_weibo_login, R.id.ll_qq_login};
        SHARE_MEDIA[] media = {SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        String[] keys = {"uid", "openid"};
        for (int k = 0; k < 2; k++) {
            // The unique value becomes the new account's name on the server. Weibo reads it from
            // uid and QQ from openid.
            String u = "p" + System.nanoTime();
            Map<String, String> profile = new HashMap<>();
            profile.put(keys[k], u);
            profile.put("screen_name", "S" + u);
            profile.put("profile_image_url", "http://127.0.0.1/h.png");
            UMShareAPI.setPlatformProfile(media[k], profile);
            LoginActivity login = open();
            // Keeps the id stored before the click, so the wait can require a different, non-empty
            // one.
            String before = All_Datas.loadId(login);
            try {
                login.findViewById(views[k]).performClick();
                assertTrue(Host.idleUntil(() -> login.isFinishing() && !All_Datas.loadId(login).isEmpty()
                        && !All_Datas.loadId(login).equals(before), 8000));
            } finally {
                // Clearing the profile in finally stops it from reaching the next login or a later
                // test.
                UMShareAPI.setPlatformProfile(media[k], null);
            }
            assertEquals(u, All_Datas.loadUseraccount(login));
            assertEquals("S" + u, All_Datas.loadUsername(login));
            assertEquals(1, shadowOf(login).getResultCode());
            // The id saved on the device must equal the id the server keeps for the new account.
            assertEquals(All_Datas.loadId(login), Host.profile(u).getId());
        }
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "p" + System.nanoTime());
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.QQ, profile);
        LoginActivity offline = open();
        StandInServer.stop();
        try {
            offline.findViewById(R.id.ll_qq_login).performClick();
            // This is checked right after the click, before the looper has run, so no success
            // message can have shown yet.
            assertFalse(Host.screenText(offline).contains("登录成功！"));
            assertTrue(Host.shows(offline, "网络出错了！", 10000));
        } finally {
            StandInServer.start();
            UMShareAPI.setPlatformProfile(SHARE_MEDIA.QQ, null);
        }
        // The failed login leaves the screen open, and its result code stays at the default of 0.
        assertFalse(offline.isFinishing());
        assertEquals(0, shadowOf(offline).getResultCode());
    }
}
