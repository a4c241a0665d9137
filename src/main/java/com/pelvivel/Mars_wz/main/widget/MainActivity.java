/*
 * Hosts the three main tabs and the top-bar entries to other screens. initData adds all three
 * fragments to main_content in one transaction and hides two of them. Later taps only swap which
 * fragment is shown, tracked by current, and selectTab recolours the tab labels to match. A login
 * started with request code 1 that returns result 1 makes tab3 run its initData again.
 */
package com.pelvivel.Mars_wz.main.widget;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.fragment.Tab1_Fragment;
import com.pelvivel.Mars_wz.fragment.Tab2_Fragment;
import com.pelvivel.Mars_wz.fragment.Tab3_Fragment;
import com.pelvivel.Mars_wz.main.WriteActivity;
import com.pelvivel.Mars_wz.nav_activity.FeedbackActivity;
import com.pelvivel.Mars_wz.nav_activity.LoginActivity;
import com.pelvivel.Mars_wz.nav_activity.ResetPassword;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 主界面：文章、推歌、我的三个tab，顶部是登录、写文章、说明、修改密码的入口
 */
public class MainActivity extends BaseActivity {
    @ViewInject(R.id.main_login)
    private TextView main_login;
    @ViewInject(R.id.main_write)
    private TextView main_write;
    @ViewInject(R.id.main_feedback)
    private TextView main_feedback;
    @ViewInject(R.id.main_reset)
    private TextView main_reset;
    @ViewInject(R.id.tab_article)
    private TextView tab_article;
    @ViewInject(R.id.tab_song)
    private TextView tab_song;
    @ViewInject(R.id.tab_me)
    private TextView tab_me;

    /**
     * Created once in initData and kept, so each tab's fragment and its state survive tab
     * switches.
     */
    private Tab1_Fragment tab1;
    private Tab2_Fragment tab2;
    private Tab3_Fragment tab3;
    /**
     * The fragment now shown; showTab hides it before showing the next one.
     */
    private Fragment current;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
    }

    @Override
    public void initListener() {
        main_login.setOnClickListener(this);
        main_write.setOnClickListener(this);
        main_feedback.setOnClickListener(this);
        main_reset.setOnClickListener(this);
        tab_article.setOnClickListener(this);
        tab_song.setOnClickListener(this);
        tab_me.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 三个fragment一次加进来，之后只做show/hide
        tab1 = new Tab1_Fragment();
        tab2 = new Tab2_Fragment();
        tab3 = new Tab3_Fragment();
        // The transaction adds all three fragments and hides tab2 and tab3, which leaves tab1
        // showing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, tab1).add(R.id.main_content, tab2).add(R.id.main_content, tab3)
                .hide(tab2).hide(tab3).commit();
        // current must start as tab1, because that is the only fragment the commit above leaves
        // visible.
        current = tab1;
        selectTab(tab_article);
    }

    private void showTab(Fragment fragment, TextView tab) {
        // Hide and show are committed in one transaction, so both are applied together.
        getSupportFragmentManager().beginTransaction().hide(current).show(fragment).commit();
        current = fragment;
        selectTab(tab);
    }

    private void selectTab(TextView tab) {
        // All labels are reset to gray first, so exactly one ends up in the accent colour.
        tab_article.setTextColor(Color.GRAY);
        tab_song.setTextColor(Color.GRAY);
        tab_me.setTextColor(Color.GRAY);
        tab.setTextColor(getResources().getColor(R.color.accent_color));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tab_article:
                showTab(tab1, tab_article);
                break;
            case R.id.tab_song:
                showTab(tab2, tab_song);
                break;
            case R.id.tab_me:
                showTab(tab3, tab_me);
                break;
            case R.id.main_login:
                // Request code 1 is the code matched in onActivityResult.
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            case R.id.main_write:
                startActivity(new Intent(this, WriteActivity.class));
                break;
            case R.id.main_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.main_reset:
                startActivity(new Intent(this, ResetPassword.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功（result 1）后刷新“我的”
        if (requestCode == 1 && resultCode == 1) {
            // Calls the fragment's initData directly; the fragment is not re-added or recreated.
            tab3.initData();
        }
    }
}
