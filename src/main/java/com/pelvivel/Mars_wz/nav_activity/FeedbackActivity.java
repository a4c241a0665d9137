/*
 * Shows a fixed explanation screen titled "说明". It inflates its layout, binds the title and
 * back-arrow views through xUtils injection, and closes itself when the back arrow is clicked.
 */
package com.pelvivel.Mars_wz.nav_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.all_titel)
    private TextView all_titel;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
        // Must run after setContentView, because injection looks the annotated ids up in the
        // inflated layout; run before it, the fields stay null and initListener fails.
        ViewUtils.inject(this);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        all_titel.setText("说明");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
