/*
 * Lets the logged-in user edit their profile. initData fills the six fields from values loaded
 * through All_Datas. Saving posts all six fields together with the stored account. On a status-1
 * reply it writes the server's copy of the user back through All_Datas.saveData, then closes the
 * screen after one second.
 */
package com.pelvivel.Mars_wz.fg_3_activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 修改资料：从缓存读出个人信息，保存后把服务器返回的信息写回缓存
 */
public class ModifyInfo extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.all_titel)
	private TextView all_titel;
	@ViewInject(R.id.modify_ll)
	private LinearLayout modify_ll;
	@ViewInject(R.id.modify_name)
	private EditText modify_name;
	@ViewInject(R.id.modify_signature)
	private EditText modify_signature;
	@ViewInject(R.id.modify_sex)
	private EditText modify_sex;
	@ViewInject(R.id.modify_phone)
	private EditText modify_phone;
	@ViewInject(R.id.modify_wechat)
	private EditText modify_wechat;
	@ViewInject(R.id.modify_weibo)
	private EditText modify_weibo;
	@ViewInject(R.id.modify_save)
	private Button modify_save;

	@Override
	public void initView() {
		setContentView(R.layout.activity_modify_info);
		ViewUtils.inject(this);
	}

	@Override
	public void initListener() {
		iv_back.setOnClickListener(this);
		modify_save.setOnClickListener(this);
	}

	@Override
	public void initData() {
		all_titel.setText("修改资料");
		// Fields are prefilled from the stored profile, so a field the user leaves alone is sent
		// back with its stored value.
		modify_name.setText(All_Datas.loadUsername(this));
		modify_signature.setText(All_Datas.loadSignature(this));
		modify_sex.setText(All_Datas.loadUserSex(this));
		modify_phone.setText(All_Datas.loadMobilePhone(this));
		modify_wechat.setText(All_Datas.loadWeChat(this));
		modify_weibo.setText(All_Datas.loadWeibo(this));
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.modify_save:
			// Only the name is required; the other fields may be empty and are posted as empty
			// strings.
			if (TextUtils.isEmpty(modify_name.getText().toString())) {
				All_Datas.showSnackbar(modify_ll, "输入不能为空！");
			} else {
				modify();
			}
			break;
		}
	}

	private void modify() {
		RequestParams params = new RequestParams();
		// The account comes from storage, not from an input field, so this screen always edits the
		// stored account.
		params.add("userAccount", All_Datas.loadUseraccount(this));
		params.add("userName", modify_name.getText().toString());
		params.add("signature", modify_signature.getText().toString());
		params.add("userSex", modify_sex.getText().toString());
		params.add("mobilePhone", modify_phone.getText().toString());
		params.add("weChat", modify_wechat.getText().toString());
		params.add("weibo", modify_weibo.getText().toString());
		new AsyncHttpClient().post(All_Datas.datas.ModifyInfo, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Every failure, whatever the status code, shows the same network message.
				All_Datas.showSnackbar(modify_ll, "请检查网络！");
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				ResponseObject datas = new Gson().fromJson(s, new TypeToken<ResponseObject>(){}.getType());
				// Any other status leaves the screen open and shows nothing.
				if (datas.getStata() == 1) {
					userInfo info = datas.getInfo();
					// Stores the returned info rather than the typed text, so the cache holds what
					// the server sent back. The argument order must match saveData's parameters.
					All_Datas.saveData(ModifyInfo.this, info.getId(), info.getUserName(), info.getUserAccount(),
							info.getHeadImg(), info.getMobilePhone(), info.getuserViews(), info.getWeChat(),
							info.getWeibo(), info.getSignature(), info.getUserSex());
					All_Datas.showSnackbar(modify_ll, "修改成功！");
					// finish is delayed by 1000 ms so the success snackbar stays visible before
					// the screen closes.
					modify_ll.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
				}
			}
		});
	}
}
