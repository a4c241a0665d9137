/*
 * Shows one article passed in the Intent extra "article" and lets the reader like it, collect it
 * and open the author's page. BaseActivity's order means initView inflates and injects the views
 * before initListener wires them and initData fills them. The viewed, liked and collected flags
 * for each article are read and saved through All_Datas, with the article title as the key. Each
 * flag is saved as soon as its request is sent. Counting and collecting go through post, which
 * ignores the replies; only the author lookup reads its reply.
 */
package com.pelvivel.Mars_wz.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.bean.ResponseObject;
import com.pelvivel.Mars_wz.fg_3_activity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 文章详情：浏览量、点赞、收藏，点作者名进入作者主页
 */
public class ArticleDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.all_titel)
    private TextView all_titel;
    @ViewInject(R.id.article_ll)
    private LinearLayout article_ll;
    @ViewInject(R.id.article_title)
    private TextView article_title;
    @ViewInject(R.id.article_author)
    private TextView article_author;
    @ViewInject(R.id.article_time)
    private TextView article_time;
    @ViewInject(R.id.article_likes)
    private TextView article_likes;
    @ViewInject(R.id.article_views)
    private TextView article_views;
    @ViewInject(R.id.article_zan)
    private TextView article_zan;
    @ViewInject(R.id.article_collect)
    private TextView article_collect;
    @ViewInject(R.id.article_content)
    private WebView article_content;

    private Article article;
    private String title;//本地标记用文章标题作key

    @Override
    public void initView() {
        setContentView(R.layout.activity_article_detail);
        // Injection must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ViewUtils.inject(this);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        article_author.setOnClickListener(this);
        article_zan.setOnClickListener(this);
        article_collect.setOnClickListener(this);
    }

    @Override
    public void initData() {
        all_titel.setText("文章详情");
        // The cast needs the extra to be an Article; without the extra, article is null and the
        // next line throws.
        article = (Article) getIntent().getSerializableExtra("article");
        title = article.getTitel();
        article_title.setText(article.getTitel());
        article_author.setText(article.getUserName());
        article_time.setText(article.getTime());
        article_likes.setText(article.getLikes());
        article_views.setText(article.getViews());
        // The HTML body is loaded with a null base URL, so relative links and images in it have no
        // base to resolve against.
        article_content.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8", null);
        // The label offers the opposite of the stored collected flag for this title.
        article_collect.setText(All_Datas.getIscollect(this, title) ? "取消收藏" : "收藏");
        // 第一次打开才算一次浏览
        if (!All_Datas.getIsviews(this, title)) {
            post(All_Datas.datas.URL_VIEWS_NUM, new RequestParams("id", article.getId()));
            // The flag is saved without waiting for the reply, so later openings of the same title
            // never send the view request again.
            All_Datas.saveIsviews(this, true, title);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.article_zan:
                // Only the first like for each title is sent; later taps show a snackbar instead.
                if (!All_Datas.getIszan(this, title)) {
                    post(All_Datas.datas.URL_LIKES_NUM, new RequestParams("id", article.getId()));
                    All_Datas.saveIszan(this, true, title);
                    // This changes only the display: the shown count is the article's likes plus
                    // one, e.g. "12" shows "13". parseInt needs likes to be a decimal string.
                    article_likes.setText(Integer.parseInt(article.getLikes()) + 1 + "");
                } else {
                    All_Datas.showSnackbar(article_ll, "您已经赞过了！");
                }
                break;
            case R.id.article_collect:
                collect();
                break;
            case R.id.article_author:
                getWriter();
                break;
        }
    }

    private void collect() {
        // Collecting needs a logged-in account; an empty or null account stops here with a
        // snackbar.
        String userAccount = All_Datas.loadUseraccount(this);
        if (TextUtils.isEmpty(userAccount)) {
            All_Datas.showSnackbar(article_ll, "您还未登录！");
            return;
        }
        boolean iscollect = All_Datas.getIscollect(this, title);
        RequestParams params = new RequestParams();
        params.add("userAccount", userAccount);
        params.add("id", article.getId());
        // The parameter carries the new state: an article that is collected now sends "0",
        // otherwise "1".
        params.add("iscollect", iscollect ? "0" : "1");
        post(All_Datas.datas.URL_COLLECT, params);
        // The local flag and the label flip at once, before the server answers. E.g. uncollected
        // sends "1", saves true and shows the uncollect label.
        All_Datas.saveIscollect(this, !iscollect, title);
        if (iscollect) {
            article_collect.setText("收藏");
            All_Datas.showSnackbar(article_ll, "已取消收藏！");
        } else {
            article_collect.setText("取消收藏");
            All_Datas.showSnackbar(article_ll, "收藏成功！");
        }
    }

    //计数和收藏的请求，结果不用处理
    private void post(String url, RequestParams params) {
        // Creates a new client for each call. Both callbacks are empty, so a failed request leaves
        // no trace and the flags stay as already saved.
        new AsyncHttpClient().post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }
        });
    }

    //获取作者信息，进入作者主页
    private void getWriter() {
        RequestParams params = new RequestParams();
        // The author is looked up by the article's account, not by the displayed name.
        params.add("userAccount", article.getUserAccount());
        new AsyncHttpClient().post(All_Datas.datas.URL_GET_WRITER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The reply is parsed as a ResponseObject. Only status 1 opens the page; any other
                // status, and any failure, does nothing.
                ResponseObject datas = new Gson().fromJson(s, new TypeToken<ResponseObject>(){}.getType());
                if (datas.getStata() == 1) {
                    Intent intent = new Intent(ArticleDetailActivity.this, UserInfo.class);
                    Bundle mBundle = new Bundle();
                    // userInfo is Serializable, which lets it go into the bundle under the key
                    // "userinfo".
                    mBundle.putSerializable("userinfo", datas.getInfo());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });
    }
}
