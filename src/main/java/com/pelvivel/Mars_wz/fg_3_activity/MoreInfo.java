/*
 * Shows the basic profile of the user passed in the "userinfo" intent extra (sex, mobile phone,
 * WeChat and Weibo), writing "无" for any empty value, under the title "基本信息", with a back button
 * that closes the screen.
 */
package com.pelvivel.Mars_wz.fg_3_activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MoreInfo extends BaseActivity {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.all_titel)
	private TextView all_titel;
	@ViewInject(R.id.more_tvmp)
	private TextView more_tvmp;
	@ViewInject(R.id.more_tvsex)
	private TextView more_tvsex;
	@ViewInject(R.id.more_tvweibo)
	private TextView more_tvweibo;
	@ViewInject(R.id.more_tvweichat)
	private TextView more_tvweichat;

	private userInfo info;

	@Override
	public void initView() {
		setContentView(R.layout.activity_more_info);
		ViewUtils.inject(this);
	}

	@Override
	public void initListener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getWriterInfoData();

		all_titel.setText("基本信息");
		// The starting intent must carry a userInfo under "userinfo"; TextUtils.isEmpty counts
		// null and zero-length values alike, so a missing field shows "无".
		info = (userInfo) getIntent().getSerializableExtra("userinfo");

		// 如果没有就设置为无
		if (TextUtils.isEmpty(info.getUserSex())) {
			more_tvsex.setText("无");
		} else {
			more_tvsex.setText(info.getUserSex());
		}
		if (TextUtils.isEmpty(info.getMobilePhone())) {
			more_tvmp.setText("无");
		} else {
			more_tvmp.setText(info.getMobilePhone());
		}
		if (TextUtils.isEmpty(info.getWeChat())) {
			more_tvweichat.setText("无");
		} else {
			more_tvweichat.setText(info.getWeChat());
		}
		if (TextUtils.isEmpty(info.getWeibo())) {
			more_tvweibo.setText("无");
		} else {
			more_tvweibo.setText(info.getWeibo());
		}
	}

	private void getWriterInfoData() {
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Finishing returns to the screen that started this one.
			MoreInfo.this.finish();
			break;
		}
	}

}
