/*
 * Tests the main screen's article list. write registers a fresh account, posts at least ten
 * articles titled acct+0 to acct+9, and opens MainActivity. The list loads pages of 8, newest
 * first. pull scrolls to one end, drags the refresh layout, and waits for a given row count. The
 * tests cover paging and opening an article, the last-page message and how it blocks pull-ups
 * until a pull-down reload, the failure view while the server is stopped, and that a failed load
 * does not skip a page.
 */
package com.pelvivel.Mars_wz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelvivel.Mars_wz.article.ArticleDetailActivity;
import com.pelvivel.Mars_wz.main.widget.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.pelvivel.Mars_wz.bean.All_Datas.datas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    private static final String LAST = "最后一页到了！";
    private MainActivity main;
    private View list, refresh;
    private ViewGroup rows;

    @Before
    public void setUp() {
        Host.startServer();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerView);
        refresh = main.findViewById(R.id.swipe_refresh_widget);
        // rows is the list's first child; its children are the article rows, and its height is how
        // far the list scrolls to reach its end.
        rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    private String write(boolean fullLastPage) {
        String acct = Host.register();
        // With fullLastPage set, the loop keeps posting after ten until the server's total is a
        // multiple of 8. For example, a total of 21 after ten posts grows to 24 with three more.
        // Each extra round asks the server for the total again.
        for (int i = 0; i < 10 || fullLastPage && count() % 8 != 0; i++) {
            Host.call(URL_WRITER_STR, "str_title", acct + i, "str_content", "text", "useraccount", acct);
        }
        open();
        return acct;
    }

    private boolean pull(int dy, int expectRows) {
        Host.idle(100);
        // A pull-up (dy < 0) first scrolls to the bottom and a pull-down to the top, so the drag
        // starts from the end it should act on.
        list.scrollTo(0, dy < 0 ? rows.getHeight() : 0);
        Host.pull(refresh, dy);
        // Returns true once exactly expectRows rows are shown, waiting at most 10 s.
        return Host.idleUntil(() -> rows.getChildCount() == expectRows, 10000);
    }

    private String title(int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.article_titel)).getText().toString();
    }

    @Test
    public void pagesNewestFirstAndOpensAnArticle() {
        String acct = write(false);
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 8, 10000));
        for (int i = 0; i < 8; i++) {
            // Titles were posted in the order 0 to 9, so row 0 is acct9 and row 7 is acct2.
            assertEquals(acct + (9 - i), title(i));
        }
        // Page two adds up to 8 rows, and min allows for totals under 16. Rows 8 and 9 hold this
        // account's two oldest titles.
        assertTrue(pull(-300, Math.min(16, count())));
        assertEquals(acct + "1", title(8));
        assertEquals(acct + "0", title(9));
        // A pull-down reloads from page one, so the list drops back to 8 rows.
        assertTrue(pull(300, 8));
        rows.getChildAt(1).performClick();
        // Row 1 is acct8, so the detail screen opened from it must show that title.
        ArticleDetailActivity detail = Host.launchNext(ArticleDetailActivity.class);
        assertTrue(Host.screenText(detail).contains(acct + "8"));
    }

    @Test
    public void lastPageSaysSoAndStopsPullUpsUntilAReload() {
        write(true);
        int count = count();
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 8, 10000));
        // Walks the pages 8 rows at a time. With a total of 24, the pulls expect 16 rows and then
        // 24, and the message must be absent before each pull.
        for (int shown = 8; shown < count; shown += 8) {
            assertFalse(Host.screenText(main).contains(LAST));
            assertTrue(pull(-300, Math.min(count, shown + 8)));
        }
        // Once the last full page has loaded, the message shows and then goes away within 5 s.
        assertTrue(Host.shows(main, LAST, 100));
        assertTrue(Host.idleUntil(() -> !Host.screenText(main).contains(LAST), 5000));
        pull(-300, count);
        // Another pull-up at the end shows no message within 1.5 s. After a pull-down reload to 8
        // rows, the next pull-up loads page two again.
        assertFalse(Host.shows(main, LAST, 1500));
        assertTrue(pull(300, 8));
        assertTrue(pull(-300, Math.min(16, count)));
    }

    @Test
    public void failureViewWhenTheServerIsOutOfReachUntilAPullDown() {
        // With the server stopped, opening the screen must end on the failure view. Restarting in
        // finally keeps the server up for the steps and tests that follow.
        StandInServer.stop();
        try {
            open();
            assertTrue(Host.idleUntil(() -> main.findViewById(R.id.f1_shibai).isShown(), 10000));
        } finally {
            StandInServer.start();
        }
        // With the server back, a pull-down must hide the failure view.
        Host.pull(refresh, 300);
        assertTrue(Host.idleUntil(() -> !main.findViewById(R.id.f1_shibai).isShown(), 10000));
    }

    @Test
    public void failedLoadsLoseNoPage() {
        String acct = write(false);
        View failed = main.findViewById(R.id.f1_shibai);
        StandInServer.stop();
        try {
            assertTrue(Host.idleUntil(failed::isShown, 10000));
        } finally {
            StandInServer.start();
        }
        // After the first load failed, a pull-up still fetches page one: 8 rows starting at acct9.
        assertTrue(pull(-300, 8));
        assertEquals(acct + "9", title(0));
        StandInServer.stop();
        try {
            pull(-300, 8);
            assertTrue(Host.idleUntil(failed::isShown, 10000));
        } finally {
            StandInServer.start();
        }
        // The failed page-two load did not move the page on, so this pull-up brings page two, with
        // acct1 at row 8.
        assertTrue(pull(-300, Math.min(16, count())));
        assertEquals(acct + "1", title(8));
    }

    private static int count() {
        // Reads the total number of articles from the "count" field of a page-one answer.
        return JsonParser.parseString(Host.call(URL_MAKE_ARTICLE, "page", "1", "size", "8"))
                .getAsJsonObject().get("count").getAsInt();
    }
}
