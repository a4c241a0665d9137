/*
 * Registration screen. Once the BaseActivity hooks have injected the views and wired the clicks, a
 * tap on the register button checks both fields on the device. Only when both pass does it post
 * them as a form to URL_REGISTER. The JSON answer is read into a ResponseObject: stata 1 shows
 * success and closes the screen a second later, and any other value says the account is taken. A
 * failed request shows a network error in a snackbar.
 */
package com.pelvivel.Mars_wz.nav_activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 注册账号，检查规则同LoginActivity
 */
public class Registe_Activity extends BaseActivity {
    @ViewInject(R.id.username)
    private AutoCompleteTextView mUsernameView;
    @ViewInject(R.id.password)
    private EditText mPasswordView;
    @ViewInject(R.id.registe_ll)
    private LinearLayout registe_ll;
    @ViewInject(R.id.btn_registe)
    private Button btn_registe;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.all_titel)
    private TextView all_titel;

    @Override
    public void initView() {
        setContentView(R.layout.activity_registe);
        // Injection must come after setContentView. The @ViewInject fields are looked up in the
        // layout that was just set, and without this they stay null.
        ViewUtils.inject(this);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        btn_registe.setOnClickListener(this);
    }

    @Override
    public void initData() {
        all_titel.setText("注册");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_registe:
                attemptRegiste();
                break;
        }
    }

    private void attemptRegiste() {
        mUsernameView.setError(null);
        mPasswordView.setError(null);
        String username = mUsernameView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The password is checked first and the username second. When both fail, both fields show
        // errors, but focus ends on the username.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (password.length() <= 7) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        if (TextUtils.isEmpty(username)) {
            mUsernameView.setError(getString(R.string.error_field_required));
            focusView = mUsernameView;
            cancel = true;
        } else if (username.length() < 8) {
            mUsernameView.setError("账号不能少于8位！");
            focusView = mUsernameView;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            registe(username, password);
        }
    }

    private void registe(String userAccount, String passWord) {
        RequestParams params = new RequestParams();
        params.add("userAccount", userAccount);
        params.add("passWord", passWord);
        new AsyncHttpClient().post(All_Datas.datas.URL_REGISTER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                All_Datas.showSnackbar(registe_ll, "网络出错了！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                ResponseObject datas = new Gson().fromJson(s, new TypeToken<ResponseObject>(){}.getType());
                // Only a stata of 1 counts as success. Every other value is reported as an account
                // that is already registered.
                if (datas.getStata() == 1) {
                    All_Datas.showSnackbar(registe_ll, "注册成功！");
                    // 1秒后回到登录
                    registe_ll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the main thread 1000 ms after the success snackbar, so
                            // the message is on screen before the activity closes.
                            finish();
                        }
                    }, 1000);
                } else {
                    All_Datas.showSnackbar(registe_ll, "该账号已被注册！");
                }
            }
        });
    }
}
