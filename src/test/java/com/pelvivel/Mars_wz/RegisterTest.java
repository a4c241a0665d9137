/*
 * Follows a new user from the main screen through login to register. Empty and short inputs give
 * field errors, and a fresh account registers and closes the screen. Logging in with it and
 * passing the login result back to MainActivity shows it on the profile tab, and a new follower
 * appears after a pull. Registering the same account again is refused. enter and error are helpers
 * shared with LoginTest.
 */
package com.pelvivel.Mars_wz;

import android.content.Intent;

import com.pelvivel.Mars_wz.main.widget.MainActivity;
import com.pelvivel.Mars_wz.nav_activity.LoginActivity;
import com.pelvivel.Mars_wz.nav_activity.Registe_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvivel.Mars_wz.Host.text;
import static com.pelvivel.Mars_wz.LoginTest.enter;
import static com.pelvivel.Mars_wz.LoginTest.error;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerFromLogin() {
        Host.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_login).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Host.launchNext builds whatever activity the tv_register click queued.
        Registe_Activity r = Host.launchNext(Registe_Activity.class);
        r.findViewById(R.id.btn_registe).performClick();
        assertEquals("此项不能为空！", error(r, R.id.username));
        assertEquals("此项不能为空！", error(r, R.id.password));
        // "short" has 5 characters, under the 8 the account needs, and the 7-digit password is
        // also rejected.
        enter(r, "short", "1234567");
        r.findViewById(R.id.btn_registe).performClick();
        assertEquals("账号不能少于8位！", error(r, R.id.username));
        assertEquals("密码太短了！", error(r, R.id.password));
        // The nanoTime suffix keeps the account unregistered, so the success path runs.
        String a = "acct" + System.nanoTime();
        enter(r, a, "password1");
        r.findViewById(R.id.btn_registe).performClick();
        assertTrue(Host.shows(r, "注册成功！", 5000));
        assertTrue(Host.idleUntil(r::isFinishing, 5000));

        enter(login, a, "password1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.idleUntil(login::isFinishing, 8000));
        // Hands the login result back to main with code 1, the code MainActivityTest shows reloads
        // the cached profile.
        shadowOf(main).receiveResult(start, 1, shadowOf(login).getResultIntent());
        main.findViewById(R.id.tab_me).performClick();
        // A new account shows its account string as the display name and has 0 fans.
        assertTrue(Host.idleUntil(() -> text(main, R.id.f3_tvName).equals(a) && text(main, R.id.fg3_myfan).equals("0"), 5000));
        Host.follow(Host.register(), a);
        Host.pull(main.findViewById(R.id.swipe_container), 600);
        assertTrue(Host.idleUntil(() -> text(main, R.id.fg3_myfan).equals("1"), 5000));

        // A fresh register screen with the same account and a different password; the server must
        // refuse the duplicate account.
        Registe_Activity again = Robolectric.buildActivity(Registe_Activity.class).setup().get();
        enter(again, a, "password2");
        again.findViewById(R.id.btn_registe).performClick();
        assertTrue(Host.shows(again, "该账号已被注册！", 5000));
    }
}
