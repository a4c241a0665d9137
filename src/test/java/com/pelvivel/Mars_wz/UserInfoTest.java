/*
 * Tests the UserInfo screen for another account passed as the "userinfo" extra, with a new
 * "Viewed" account made before each test. The first test checks counts, name and signature, and
 * the logged-out follow notice. It also checks that the list and more-info links carry the viewed
 * account. The second test logs in, toggles the follow button and checks the server's followed
 * list after each tap.
 */
package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.content.Intent;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.pelvivel.Mars_wz.fg_3_activity.MoreInfo;
import com.pelvivel.Mars_wz.fg_3_activity.MyArticle;
import com.pelvivel.Mars_wz.fg_3_activity.MyAtt;
import com.pelvivel.Mars_wz.fg_3_activity.MyCollect;
import com.pelvivel.Mars_wz.fg_3_activity.MyFan;
import com.pelvivel.Mars_wz.fg_3_activity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvivel.Mars_wz.Host.call;
import static com.pelvivel.Mars_wz.Host.follow;
import static com.pelvivel.Mars_wz.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    static userInfo account(String name) {
        // The signature is "sig " plus the name, so screen text can identify both lines.
        return Host.account("userName", name, "signature", "sig " + name);
    }

    private userInfo viewed;

    @Before
    public void server() {
        Host.startServer();
        viewed = account("Viewed");
    }

    private UserInfo open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfo.class).putExtra("userinfo", viewed);
        return Robolectric.buildActivity(UserInfo.class, i).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsUserAndCountsAndOpensTheirLists() {
        // v follows x, x follows v, and Y follows v, so v has 1 followed account and 2 fans.
        String v = viewed.getUserAccount(), x = account("X").getUserAccount();
        follow(v, x);
        follow(x, v);
        follow(account("Y").getUserAccount(), v);
        UserInfo a = open();
        assertTrue(Host.idleUntil(() -> text(a, R.id.ui_myfan).equals("2"), 5000));
        assertEquals("1", text(a, R.id.ui_myatt));
        // The name and the signature must appear on consecutive lines of the screen text.
        assertTrue(Host.screenText(a).contains("Viewed\nsig Viewed\n"));
        a.findViewById(R.id.ui_attention).performClick();
        assertTrue(Host.shows(a, "您还未登录！", 2000));
        Object[][] links = {{R.id.ui_myarticle, MyArticle.class, "Ta的文章"}, {R.id.ui_mycoll, MyCollect.class, "Ta的收录"},
                {R.id.ui_my_attention, MyAtt.class, "Ta关注的人"}, {R.id.ui_my_fans, MyFan.class, "Ta的粉丝"}};
        for (Object[] l : links) {
            // isMy is set true before each click, so the "Ta" titles expected below must come from
            // the click itself, not from a leftover flag.
            All_Datas.saveIsMy(a, true);
            a.findViewById((Integer) l[0]).performClick();
            Activity list = Host.launchNext((Class<Activity>) l[1]);
            assertEquals(viewed.getUserAccount(), list.getIntent().getStringExtra("userAccount"));
            assertEquals(l[2], text(list, R.id.all_titel));
        }
        a.findViewById(R.id.more_info).performClick();
        assertEquals(viewed.getUserAccount(),
                ((userInfo) Host.launchNext(MoreInfo.class).getIntent().getSerializableExtra("userinfo")).getUserAccount());
    }

    @Test
    public void loggedInUserFollowsAndUnfollows() {
        userInfo me = MeTest.loggedIn("Me");
        UserInfo a = open();
        // The first tap follows and the label changes to "取消关注"; the second unfollows and restores
        // "关注". After each tap the server's followed list must contain the viewed account exactly
        // while following.
        for (String label : new String[]{"取消关注", "关注"}) {
            a.findViewById(R.id.ui_attention).performClick();
            assertEquals(label, text(a, R.id.ui_attention));
            boolean following = label.equals("取消关注");
            assertTrue(Host.idleUntil(() -> following == call(All_Datas.datas.URL_MY_ATTENTION, "userAccount",
                    me.getUserAccount(), "page", "1", "size", "50").contains(viewed.getUserAccount()), 5000));
        }
    }
}
