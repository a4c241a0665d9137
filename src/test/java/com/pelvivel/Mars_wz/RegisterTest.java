package com.pelvivel.Mars_wz;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.nav_activity.LoginActivity;
import com.pelvivel.Mars_wz.nav_activity.Registe_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvivel.Mars_wz.LoginTest.enter;
import static com.pelvivel.Mars_wz.LoginTest.error;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerFromLogin() {
        Host.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Registe_Activity r = Host.launchNext(Registe_Activity.class);
        r.findViewById(R.id.btn_registe).performClick();
        assertEquals("此项不能为空！", error(r, R.id.username));
        assertEquals("此项不能为空！", error(r, R.id.password));
        enter(r, "short", "1234567");
        r.findViewById(R.id.btn_registe).performClick();
        assertEquals("账号不能少于8位！", error(r, R.id.username));
        assertEquals("密码太短了！", error(r, R.id.password));
        String a = "acct" + System.nanoTime();
        enter(r, a, "password1");
        r.findViewById(R.id.btn_registe).performClick();
        assertTrue(Host.shows(r, "注册成功！", 5000));
        assertTrue(Host.idleUntil(r::isFinishing, 5000));
        assertTrue(Host.call(All_Datas.datas.URL_LOGIN, "userAccount", a, "passWord", "password1").contains("\"stata\":1"));

        Registe_Activity again = Robolectric.buildActivity(Registe_Activity.class).setup().get();
        enter(again, a, "password2");
        again.findViewById(R.id.btn_registe).performClick();
        assertTrue(Host.shows(again, "该账号已被注册！", 5000));
    }
}
