/*
 * Before each test, a fresh account named Ann publishes an article with a unique title, and the
 * article is read back from the server. The detail screen then opens with it as the "article"
 * extra. The tests check the shown fields and counts, that opening the screen twice leaves the
 * server's view count at 1, that tapping the author opens UserInfo, that a like counts once, and
 * that collecting needs a saved login and toggles when tapped again.
 */
package com.pelvivel.Mars_wz;

import android.content.Intent;
import android.webkit.WebView;

import com.pelvivel.Mars_wz.article.ArticleDetailActivity;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.pelvivel.Mars_wz.fg_3_activity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * nanoTime keeps the title unique, so a search by title finds only this test's article.
     */
    private final String title = "T" + System.nanoTime() + " 1/2";
    private String acct;
    private Article article;

    @Before
    public void publish() {
        Host.startServer();
        acct = Host.account("userName", "Ann").getUserAccount();
        Host.call(All_Datas.datas.URL_WRITER_STR, "str_title", title, "str_content", "<p>Hello body</p>", "useraccount", acct);
        // The article is taken from the server's list so it carries the fields the server fills
        // in, such as its time and its counts.
        article = server();
    }

    private Article server() {
        return Host.article(title, All_Datas.datas.URL_MAKE_ARTICLE, "page", "1", "size", "50");
    }

    private boolean collected() {
        // An article counts as collected when its title appears among the first 50 articles in the
        // account's collection list.
        return Host.article(title, All_Datas.datas.My_Coll, "userAccount", acct, "page", "1", "size", "50") != null;
    }

    private ArticleDetailActivity open() {
        return Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article", article)).setup().get();
    }

    @Test
    public void showsCountsOneViewAndOpensAuthor() throws Exception {
        ArticleDetailActivity a = open();
        String screen = Host.screenText(a);
        // Counts are shown as a label, a newline and a value; the views label has a space before
        // its newline. Both counts are 0 because the extra was read before any visit or like.
        for (String s : new String[]{title, "Ann", article.getTime(), "浏览 \n0", "赞\n0"}) assertTrue(s, screen.contains(s));
        WebView web = a.findViewById(R.id.article_content);
        assertEquals("<p>Hello body</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Opening the screen reports a view to the server in the background. Waiting for the count
        // to reach "1" shows that the report arrived.
        assertTrue(Host.idleUntil(() -> "1".equals(server().getViews()), 5000));
        open();
        // The second screen gets a second of looper time, and the server's count must still be 1
        // afterwards.
        Host.idle(1000);
        assertEquals("1", server().getViews());

        a.findViewById(R.id.article_author).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfo.class.getName(), next.getComponent().getClassName());
        assertEquals(acct, ((userInfo) next.getSerializableExtra("userinfo")).getUserAccount());
    }

    @Test
    public void likesOnceAndCollectsWithLogin() throws Exception {
        ArticleDetailActivity a = open();
        a.findViewById(R.id.article_zan).performClick();
        assertTrue(Host.idleUntil(() -> "1".equals(server().getLikes()), 5000));
        a.findViewById(R.id.article_zan).performClick();
        // The second like is refused on screen. After one more second the server's like count is
        // still 1.
        assertTrue(Host.shows(a, "您已经赞过了！", 5000));
        Host.idle(1000);
        assertEquals("1", server().getLikes());

        a.findViewById(R.id.article_collect).performClick();
        assertTrue(Host.shows(a, "您还未登录！", 5000));
        // Saves a login for acct on the device. The first collect tap then adds the article, and
        // the next tap removes it.
        All_Datas.saveData(a, "1", "Ann", acct, "", "", "", "", "", "", "");
        a.findViewById(R.id.article_collect).performClick();
        assertTrue(Host.idleUntil(() -> collected(), 5000));
        a.findViewById(R.id.article_collect).performClick();
        assertTrue(Host.idleUntil(() -> !collected(), 5000));
    }
}
