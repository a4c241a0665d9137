package com.pelvivel.Mars_wz;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pelvivel.Mars_wz.article.ArticleDetailActivity;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.bean.ResponseObject_3;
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
    private final String acct = "acct" + System.nanoTime(), title = "T" + System.nanoTime();
    private Article article;

    @Before
    public void publish() throws Exception {
        Host.startServer();
        Host.call(All_Datas.datas.URL_REGISTER, "userAccount", acct, "passWord", "password1");
        Host.call(All_Datas.datas.ModifyInfo, "userAccount", acct, "userName", "Ann");
        Host.call(All_Datas.datas.URL_WRITER_STR, "str_title", title, "str_content", "<p>Hello body</p>", "useraccount", acct);
        article = server();
    }

    private Article find(String url, String... kv) {
        try {
            for (Article a : new Gson().fromJson(Host.call(url, kv), ResponseObject_3.class).getArticle())
                if (a.getTitel().equals(title)) return a;
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Article server() {
        return find(All_Datas.datas.URL_MAKE_ARTICLE, "page", "1", "size", "50");
    }

    private boolean collected() {
        return find(All_Datas.datas.My_Coll, "userAccount", acct, "page", "1", "size", "50") != null;
    }

    private ArticleDetailActivity open() {
        return Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article", article)).setup().get();
    }

    private boolean shows(ArticleDetailActivity a, String text) {
        return Host.idleUntil(() -> Host.screenText(a).contains(text), 5000);
    }

    @Test
    public void showsCountsOneViewAndOpensAuthor() throws Exception {
        ArticleDetailActivity a = open();
        String screen = Host.screenText(a);
        for (String s : new String[]{title, "Ann", article.getTime(), "浏览 \n0", "赞\n0"}) assertTrue(s, screen.contains(s));
        WebView web = a.findViewById(R.id.article_content);
        assertEquals("<p>Hello body</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(Host.idleUntil(() -> "1".equals(server().getViews()), 5000));
        open();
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
        assertTrue(shows(a, "您已经赞过了！"));
        Host.idle(1000);
        assertEquals("1", server().getLikes());

        a.findViewById(R.id.article_collect).performClick();
        assertTrue(shows(a, "您还未登录！"));
        All_Datas.saveData(a, "1", "Ann", acct, "", "", "", "", "", "", "");
        a.findViewById(R.id.article_collect).performClick();
        assertTrue(Host.idleUntil(() -> collected(), 5000));
        a.findViewById(R.id.article_collect).performClick();
        assertTrue(Host.idleUntil(() -> !collected(), 5000));
    }
}
