/*
 * Shows the password reset screen, titled "修改密码". It inflates its layout, binds the title bar and
 * back arrow through xUtils injection, and finishes the activity on a back-arrow click.
 */
package com.pelvivel.Mars_wz.nav_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 密码重置界面
 */
public class ResetPassword extends BaseActivity {
    @ViewInject(R.id.all_titel)
    private TextView all_titel;//顶部标题栏
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;//返回按钮

    @Override
    public void initView() {
        setContentView(R.layout.activity_reset_password);
        // Injection needs the layout inflated first, so this line must follow setContentView, or
        // the bound fields remain null.
        ViewUtils.inject(this);
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener, so a back-arrow tap reaches processClick,
        // which finishes the screen.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        all_titel.setText("修改密码");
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
