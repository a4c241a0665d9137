/*
 * Signs a user in either with an account and password or through Sina Weibo or QQ OAuth, then
 * stores the resulting profile and closes with result code 1. The local path checks the form in
 * attemptLogin, then handlelogin posts the credentials with Volley. The third-party path starts in
 * processClick, where the bj marker is set, then goes through umAuthListener, which fetches the
 * platform profile, and then handler message 2, which registers that profile with the server. Both
 * paths fill the shared profile fields from a response whose stata is 1 and then call
 * login_success, which reads those fields all at once.
 */
package com.pelvivel.Mars_wz.nav_activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject;
import com.pelvivel.Mars_wz.main.widget.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.Log;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * A login screen that offers login via account/password or third-party platforms.
 */
public class LoginActivity extends BaseActivity{
    // UI references.
    @ViewInject(R.id.username)
    private AutoCompleteTextView mUsernameView;
    @ViewInject(R.id.password)
    private EditText mPasswordView;
    @ViewInject(R.id.pb_login)
    private ProgressBar pb_login;
    @ViewInject(R.id.login_ll)
    private LinearLayout login_ll;
    @ViewInject(R.id.ll_weibo_login)
    private LinearLayout ll_weibo_login;
    @ViewInject(R.id.ll_qq_login)
    private LinearLayout ll_qq_login;
    @ViewInject(R.id.tv_register)
    private TextView tv_register;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.btn_login)
    private Button btn_login;

    /**
     * These profile fields are filled by whichever login path succeeds and are read together by
     * All_Datas.saveData. useraccount always comes from the typed account or the platform
     * uid/openid, never from a server response.
     */
    private String useraccount;//用户账户
    private String id;//用户id
    private String mobilePhone;//手机号
    private String signature;//签名
    private String weibo;//微博
    private String weChat;//微信
    private String userViews;//观点数量
    private String head_img;//头像路径
    private String username;//用户姓名
    private String userSex;//用户性别

    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;//分享
    /**
     * Platform marker set by the platform buttons, 1 for Sina and 3 for QQ. The profile callback
     * uses it to choose between uid and openid, and login_success saves it as the platform string.
     * A local login saves whatever it holds, 0 if no platform button was tapped.
     */
    private int bj;
    private String FLAG;

    private CommunitySDK sdk;
    /**
     * A single community user, reused by both community login methods; the QQ or Sina source is
     * set on it only in the platform profile callback.
     */
    private CommUser user;//社区用户
    private RequestQueue requestQueue;//本地登录的请求队列，退出时停止

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        // UMShareAPI and the community SDK are both bound to this activity here, so they exist
        // before any button can start a login.
        mShareAPI =UMShareAPI.get(this);
        sdk = CommunityFactory.getCommSDK(this);
        user = new CommUser();
    }

    @Override
    public void initListener() {
        ll_weibo_login.setOnClickListener(this);
        ll_qq_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Enter on a hardware keyboard arrives as IME_NULL and submits the form just as
                // the login button does; returning true consumes the event.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, Registe_Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_weibo_login:
                platform = SHARE_MEDIA.SINA;
                // This marker must be set before doOauthVerify, because the asynchronous profile
                // callback reads it later to choose the id key and the source.
                bj = 1;
                mShareAPI.doOauthVerify(LoginActivity.this,platform,umAuthListener);
                break;
            case R.id.ll_qq_login:
                platform = SHARE_MEDIA.QQ;
                bj = 3;
                mShareAPI.doOauthVerify(LoginActivity.this,platform,umAuthListener);
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
        }
    }

    /**
     * Validates both fields and only calls handlelogin when no check fails. The username check
     * runs second, so when both fail (say account "abc" and password "1234"), focus ends on the
     * username, the upper field.
     */
    private void attemptLogin() {
        // Reset errors.
        mUsernameView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String username = mUsernameView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid username address.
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
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            handlelogin();
        }
    }

    private boolean isPasswordValid(String password) {
        // Length must exceed 7, so 8 is the minimum: "abcdefg" fails and "abcdefgh" passes.
        return password.length() > 7;
    }

    //本地登录
    private void handlelogin(){
        String userAccount = mUsernameView.getText().toString();
        // The server reply carries no account, so the typed account is kept here for saveData and
        // for the community login id.
        useraccount = userAccount;
        String passWord = mPasswordView.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                All_Datas.datas.URL_LOGIN,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        Gson gson =new Gson();
                        ResponseObject datas = gson.fromJson(s,new TypeToken<ResponseObject>(){}.getType());
                        // Stata 1 copies the returned profile and finishes the login, and 0 shows
                        // a credentials error. Any other value leaves the screen unchanged.
                        if(datas.getStata()==1){
                            id = datas.getInfo().getId();
                            mobilePhone = datas.getInfo().getMobilePhone();
                            userViews = datas.getInfo().getuserViews();
                            weChat = datas.getInfo().getWeChat();
                            weibo = datas.getInfo().getWeibo();
                            signature = datas.getInfo().getSignature();
                            userSex = datas.getInfo().getUserSex();
                            head_img = datas.getInfo().getHeadImg();
                            username = datas.getInfo().getUserName();

                            login_success(1);
                        }else if(datas.getStata()==0){
                            All_Datas.showSnackbar(login_ll,"密码或账号输入错误！");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        All_Datas.showSnackbar(login_ll,"网络出错了！");
                    }
                }) {
            //账号和密码放在请求体里，不进URL
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userAccount", userAccount);
                params.put("passWord", passWord);
                return params;
            }
        };
        // The queue is built lazily once and then reused by later attempts, so repeated taps do
        // not create new queues; onDestroy is the only place that stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so requests still queued are not processed
            // after the screen is destroyed.
            requestQueue.stop();
        }
    }

    /**登陆成功*/
    private void login_success(int i) {
        // This may be called from network callbacks, so the progress bar is shown by messaging the
        // main-thread handler rather than directly.
        handler.sendEmptyMessage(1);
        // The argument is 1 for the local path and 2 for the platform path. Any other value skips
        // both community logins and leaves the shared-login flag unsaved.
        if(i==1) {
            bendiloginsucess();
            All_Datas.saveIsShareLogin(LoginActivity.this, false);
        }else if(i==2) {
            shareloginsucess();
            All_Datas.saveIsShareLogin(LoginActivity.this, true);
        }
        All_Datas.showSnackbar(login_ll, "登录成功！");
        All_Datas.savePlatform(LoginActivity.this,bj+"");
        Intent intent = new Intent(LoginActivity.this,MainActivity.class);
        intent.putExtra("flag","flag");
        // The result is set before the delayed finish, so the caller receives code 1 with the
        // "flag" extra when this screen closes.
        setResult(1, intent);
        All_Datas.saveData(this, id, username, useraccount, head_img, mobilePhone, userViews, weChat, weibo, signature, userSex);
        // finish runs about one second later on a separate thread, which leaves the success
        // snackbar and progress bar on screen in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 本地登录成功
     */
    public void bendiloginsucess(){
        // The community user is named after the server's user name and identified by the typed
        // account, both set by handlelogin and its response before this runs.
        user.name = username;
        user.id = useraccount;
        sdk.loginToUmengServerBySelfAccount(this,user, new LoginListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                Log.d("tag","login result is");
            }
        });
    }
    /**
     * 第三方登录成功
     */
    public void shareloginsucess(){
        // For platform logins, useraccount holds the uid or openid, and user.source was already
        // set to SINA or QQ in the profile callback.
        user.name = username;
        user.id = useraccount;
        sdk.loginToUmengServer(this, user, new LoginListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onComplete(int stCode, CommUser commUser) {
            }
        });
    }

    /**
     * Authorization alone returns no profile, so a successful authorization is followed by
     * getPlatformInfo, whose inner callback collects the avatar, the screen name and the platform
     * id.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
            mShareAPI.getPlatformInfo(LoginActivity.this, share_media, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Log.i("info", "onCompleteonCompleteonCompleteonComplete" + map.toString());
                    String profile_image_url = map.get("profile_image_url");
                    String screen_name = map.get("screen_name");
                    // This local variable hides the id field; it keeps the text "null" unless bj
                    // is 1 or 3.
                    String id = "null";
                    // Sina identifies the user by "uid" and QQ by "openid", so bj picks both the
                    // map key and the community source.
                    if(bj == 1){
                        id = map.get("uid");
                        user.source = Source.SINA;
                    }else if(bj == 3){
                        id = map.get("openid");
                        user.source = Source.QQ;
                    }
                    useraccount = id;
                    head_img = profile_image_url;
                    username = screen_name;

                    //服务器回应后才算登录成功
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("info","fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("info","cancel");
        }
    };
    /**
     * The handler is created with the activity on the main thread, so its messages run there. It
     * serves as the hand-off point from the SDK callbacks into UI work and the platform-login
     * request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    pb_login.setVisibility(View.VISIBLE);
                    break;
                // Registers the platform profile gathered in the auth callback with the server;
                // useraccount, username and head_img must all be set before message 2 is sent.
                case 2:
                    AsyncHttpClient httpClient = new AsyncHttpClient();
                    RequestParams requestParams = new RequestParams();
                    requestParams.add("userAccount",useraccount);
                    requestParams.add("userName",username);
                    requestParams.add("headImg",head_img);
                    httpClient.post(All_Datas.datas.URL_SHARE_LOGIN, requestParams, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            All_Datas.showSnackbar(login_ll,"网络出错了！");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            Gson gson = new Gson();
                            ResponseObject datas = gson.fromJson(s,new TypeToken<ResponseObject>(){}.getType());
                            // On stata 1, the server's profile overwrites the platform name and
                            // avatar before login_success(2) saves them. Any other stata shows
                            // nothing.
                            if(datas.getStata() == 1){
                                id = datas.getInfo().getId();
                                mobilePhone = datas.getInfo().getMobilePhone();
                                userViews = datas.getInfo().getuserViews();
                                weChat = datas.getInfo().getWeChat();
                                weibo = datas.getInfo().getWeibo();
                                signature = datas.getInfo().getSignature();
                                userSex = datas.getInfo().getUserSex();
                                head_img = datas.getInfo().getHeadImg();
                                username = datas.getInfo().getUserName();

                                login_success(2);
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish the OAuth round trip through the platform
        // app, which is what delivers the result to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }

}
