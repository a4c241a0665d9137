/*
 * Opens ModifyInfo for a logged-in account and checks that the form is filled from the cache. An
 * empty name must be refused without changing the server. A full save must finish the screen after
 * writing all six fields to the server and the name, signature and Weibo to the cache.
 */
package com.pelvivel.Mars_wz;

import android.widget.TextView;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.pelvivel.Mars_wz.fg_3_activity.ModifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvivel.Mars_wz.Host.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModifyInfoTest {

    @Test
    public void editProfile() {
        Host.startServer();
        String a = MeTest.loggedIn("N1").getUserAccount();
        ModifyInfo m = Robolectric.buildActivity(ModifyInfo.class).setup().get();
        assertEquals("N1 138 男", text(m, R.id.modify_name) + " " + text(m, R.id.modify_phone) + " " + text(m, R.id.modify_sex));
        ((TextView) m.findViewById(R.id.modify_name)).setText("");
        m.findViewById(R.id.modify_save).performClick();
        // The refusal is checked on both sides: the notice shows and the server name is still N1.
        assertTrue(Host.shows(m, "输入不能为空！", 3000));
        assertEquals("N1", Host.profile(a).getUserName());

        // ids and values are paired by index, covering every editable field.
        int[] ids = {R.id.modify_name, R.id.modify_signature, R.id.modify_sex, R.id.modify_phone, R.id.modify_wechat, R.id.modify_weibo};
        String[] values = {"N2", "S2", "女", "139", "W2", "B2"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) m.findViewById(ids[i])).setText(values[i]);
        }
        m.findViewById(R.id.modify_save).performClick();
        // The screen finishing marks the end of the save, so the server read that follows sees the
        // new values.
        assertTrue(Host.idleUntil(m::isFinishing, 8000));
        userInfo s = Host.profile(a);
        assertEquals("N2 S2 女 139 W2 B2", s.getUserName() + " " + s.getSignature() + " " + s.getUserSex() + " "
                + s.getMobilePhone() + " " + s.getWeChat() + " " + s.getWeibo());
        assertEquals("N2 S2 B2", All_Datas.loadUsername(m) + " " + All_Datas.loadSignature(m) + " " + All_Datas.loadWeibo(m));
    }
}
