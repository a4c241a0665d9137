/*
 * Tests the MyArticle, MyCollect, MyAtt and MyFan list screens for one owner account. Owner and
 * Other are created before each test, and data are written straight to the server through call.
 * open stores isMy and passes owner as "userAccount"; the flag selects the "我的" or "Ta的" title.
 * check waits for the rows, verifies the title and row texts, and taps the first row; opens checks
 * what that started. Other tests stop the server to check the failure notice and that a failed
 * page is requested again.
 */
package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelvivel.Mars_wz.article.ArticleDetailActivity;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.bean.userInfo;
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

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static com.pelvivel.Mars_wz.Host.call;
import static com.pelvivel.Mars_wz.Host.follow;
import static com.pelvivel.Mars_wz.UserInfoTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    private static final String FAILED = "数据加载失败，请检查网络！";
    private String owner, other;

    @Before
    public void accounts() {
        Host.startServer();
        owner = account("Owner").getUserAccount();
        other = account("Other").getUserAccount();
    }

    /**
     * Publishes through the writer endpoint under a unique title and returns that title for
     * matching rows.
     */
    private String publish(String by) {
        String title = "title" + System.nanoTime();
        call(All_Datas.datas.URL_WRITER_STR, "str_title", title, "str_content", "text of " + title, "useraccount", by);
        return title;
    }

    private Activity open(Class<? extends Activity> type, boolean isMy) {
        // Saved before the build, so the screen sees the flag while it sets up.
        All_Datas.saveIsMy(RuntimeEnvironment.getApplication(), isMy);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userAccount", owner);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Waits for the rows, checks the title and their texts, taps the first row and gives what it started. */
    private Intent check(Activity a, int list, String title, String... rows) {
        ViewGroup shown = (ViewGroup) ((ViewGroup) a.findViewById(list)).getChildAt(0);
        assertTrue(Host.idleUntil(() -> shown.getChildCount() > 0, 5000));
        // The exact count means rows belonging to other accounts must not appear.
        assertEquals(rows.length, shown.getChildCount());
        String screen = Host.screenText(a);
        assertTrue(screen, screen.startsWith(title + "\n"));
        for (String row : rows) assertTrue(screen, screen.contains(row + "\n"));
        shown.getChildAt(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void opens(Intent next, Class<?> type, String key, String expected) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        Object extra = next.getSerializableExtra(key);
        // Article extras are compared by title; any other extra is cast to userInfo and compared
        // by account.
        assertEquals(expected, extra instanceof Article ? ((Article) extra).getTitel() : ((userInfo) extra).getUserAccount());
    }

    @Test
    public void articlesOfAUser() {
        String first = publish(owner);
        publish(other);
        // Expected rows are last then first, newest first, and Other's article must be left out.
        String last = publish(owner);
        Intent next = check(open(MyArticle.class, true), R.id.myarti_recyclerView, "我的文章", last, first);
        opens(next, ArticleDetailActivity.class, "article", last);
    }

    @Test
    public void collectionOfAUser() {
        String title = publish(other);
        // Finds the id of Other's only article in the My_Article JSON, then collects it for owner
        // with iscollect "1".
        String id = JsonParser.parseString(call(All_Datas.datas.My_Article, "userAccount", other,
                "page", "1", "size", "50")).getAsJsonObject().getAsJsonArray("article").get(0).getAsJsonObject().get("id").getAsString();
        call(All_Datas.datas.URL_COLLECT, "userAccount", owner, "id", id, "iscollect", "1");
        Intent next = check(open(MyCollect.class, false), R.id.mycoll_recyclerView, "Ta的收录", title);
        opens(next, ArticleDetailActivity.class, "article", title);
    }

    @Test
    public void followsOfAUser() {
        follow(owner, other);
        // The Fan account follows owner, which must not appear in owner's follows list.
        follow(account("Fan").getUserAccount(), owner);
        Intent next = check(open(MyAtt.class, true), R.id.myatt_recyclerView, "我关注的人", "Other");
        opens(next, UserInfo.class, "userinfo", other);
    }

    @Test
    public void fansOfAUser() {
        follow(other, owner);
        // Owner following another account must not show up among owner's fans.
        follow(owner, account("Followed").getUserAccount());
        Intent next = check(open(MyFan.class, false), R.id.myfan_recyclerView, "Ta的粉丝", "Other");
        opens(next, UserInfo.class, "userinfo", other);
    }

    @Test
    public void failedLoadsLoseNoPage() {
        // Nine articles, fans and follows, plus collecting all nine articles below, give every
        // list exactly 9 entries: a page of 8 and then 1.
        for (int i = 0; i < 9; i++) {
            publish(owner);
            String someone = Host.register();
            follow(owner, someone);
            follow(someone, owner);
        }
        for (JsonElement article : JsonParser.parseString(call(All_Datas.datas.My_Article, "userAccount", owner,
                "page", "1", "size", "50")).getAsJsonObject().getAsJsonArray("article")) {
            call(All_Datas.datas.URL_COLLECT, "userAccount", owner, "id", article.getAsJsonObject().get("id").getAsString(), "iscollect", "1");
        }
        Object[][] screens = {{MyArticle.class, R.id.myarti_recyclerView, R.id.myarti_refresh_widget},
                {MyCollect.class, R.id.mycoll_recyclerView, R.id.mycoll_refresh_widget},
                {MyAtt.class, R.id.myatt_recyclerView, R.id.myatt_refresh_widget},
                {MyFan.class, R.id.myfan_recyclerView, R.id.myfan_refresh_widget}};
        for (Object[] screen : screens) {
            // Stopped before the screen opens, so its first load fails.
            StandInServer.stop();
            Activity a;
            try {
                a = open((Class<? extends Activity>) screen[0], true);
                assertTrue(Host.shows(a, FAILED, 5000));
            } finally {
                StandInServer.start();
            }
            ViewGroup list = a.findViewById((int) screen[1]);
            ViewGroup rows = (ViewGroup) list.getChildAt(0);
            // Recovery must bring the first page of 8. Then one failing pull, and a last pull that
            // must reach 9, so the failed page is requested again.
            pullUp(a, list, (int) screen[2], () -> rows.getChildCount() == 8);
            StandInServer.stop();
            try {
                pullUp(a, list, (int) screen[2], () -> Host.screenText(a).contains(FAILED));
            } finally {
                StandInServer.start();
            }
            pullUp(a, list, (int) screen[2], () -> rows.getChildCount() == 9);
        }
    }

    /** Pulls the list up once the failure notice is gone and waits for the condition. */
    private static void pullUp(Activity a, ViewGroup list, int refresh, BooleanSupplier until) {
        // Waiting for the previous notice to disappear keeps an old notice from satisfying a
        // FAILED condition.
        assertTrue(Host.idleUntil(() -> !Host.screenText(a).contains(FAILED), 5000));
        Host.pullUp(list, a.findViewById(refresh));
        assertTrue(a.getClass().getSimpleName(), Host.idleUntil(until, 5000));
    }

    @Test
    public void listSaysSoWhenTheServerIsOutOfReach() {
        Activity a = open(MyFan.class, true);
        // The server is stopped only after the screen is built, yet the notice is still expected
        // within 5 s of idling.
        StandInServer.stop();
        try {
            assertTrue(Host.shows(a, FAILED, 5000));
        } finally {
            StandInServer.start();
        }
    }
}
