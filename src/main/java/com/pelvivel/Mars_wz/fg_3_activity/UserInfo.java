/*
 * Shows another user's profile from the userInfo object passed as the "userinfo" extra: head
 * image, name, signature, an optional picture, follow and fan counts, and a follow/unfollow
 * toggle. initData reads that object and then posts message 1 to the handler, which fetches the
 * counts. The follow state is kept locally under a key made of the shown account followed by the
 * logged-in account. A tap on the follow label updates the label and the local flag, then posts
 * message 2 or 3 so the handler sends the server request and reads the flag back. The other
 * entries open list or detail screens for the shown account, after saving false with saveIsMy so
 * those screens show other-user titles.
 */
package com.pelvivel.Mars_wz.fg_3_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject_7;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;

public class UserInfo extends BaseActivity {
	@ViewInject(R.id.fab_back)
	private FloatingActionButton fab_back;
	@ViewInject(R.id.ui_headImg)
	private ImageView ui_headImg;
	@ViewInject(R.id.ui_tvName)
	private TextView ui_tvName;
	@ViewInject(R.id.ui_tvSignature)
	private TextView ui_tvSignature;
	@ViewInject(R.id.user_viws)
	private ImageView user_viws;
	@ViewInject(R.id.ui_attention)
	private TextView ui_attention;
	@ViewInject(R.id.ui_my_attention)
	private LinearLayout ui_my_attention;
	@ViewInject(R.id.ui_my_fans)
	private LinearLayout ui_my_fans;
	@ViewInject(R.id.ui_myarticle)
	private TextView ui_myarticle;
	@ViewInject(R.id.ui_mycoll)
	private TextView ui_mycoll;
	@ViewInject(R.id.more_info)
	private TextView more_info;
	@ViewInject(R.id.ui_ll)
	private LinearLayout ui_ll;
	@ViewInject(R.id.ui_myatt)
	private TextView ui_myatt;
	@ViewInject(R.id.ui_myfan)
	private TextView ui_myfan;
	/**
	 * Count texts shown in the follow and fan boxes, taken from GetMyAtt's response.
	 */
	private String att, fan;
	/**
	 * Whether the logged-in user follows the shown user; stored locally under the combined key,
	 * and flipped back by IsAttention when a request fails.
	 */
	private Boolean getIsAttention;
	private userInfo info;
	/**
	 * useraccount is the shown user's account from the intent's userInfo; userAccount is the
	 * logged-in account from All_Datas, which processClick treats as not logged in when it is
	 * empty.
	 */
	private String useraccount, userAccount;
	private String infoview;

	@Override
	public void initView() {
		setContentView(R.layout.activity_user_info);
		ViewUtils.inject(this);
	}

	@Override
	public void initListener() {
		ui_my_attention.setOnClickListener(this);
		ui_my_fans.setOnClickListener(this);
		fab_back.setOnClickListener(this);
		more_info.setOnClickListener(this);
		ui_attention.setOnClickListener(this);
		ui_mycoll.setOnClickListener(this);
		ui_myarticle.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Must run first, because every later line reads info and only this call sets it.
		getuserinfoData();
		userAccount = All_Datas.loadUseraccount(this);
		// An empty head-image string becomes null, so Picasso gets no path and the logo
		// placeholder stays.
		Picasso.with(this).load(TextUtils.isEmpty(info.getHeadImg()) ? null : info.getHeadImg())
				.placeholder(R.drawable.logo).into(ui_headImg);
		useraccount = info.getUserAccount();
		ui_tvName.setText(info.getUserName());
		ui_tvSignature.setText(info.getSignature());
		infoview = info.getuserViews();
		if (!TextUtils.isEmpty(infoview)) {
			Picasso.with(this).load(infoview).placeholder(R.drawable.ceshi_1)
					.into(user_viws);
		}
		// Counts are requested only when the shown user has an account; without one, the count
		// boxes keep their layout text.
		if (!TextUtils.isEmpty(useraccount)) {
			requestCounts();
		}
		// The key joins the shown account and the logged-in account, so accounts A and B give the
		// key "AB".
		getIsAttention = All_Datas.getIsAttention(this,
				useraccount + userAccount);
		if (getIsAttention) {
			ui_attention.setText("取消关注");
		} else {
			ui_attention.setText("关注");
		}
	}

	/**
	 * Goes through the handler as message 1 instead of calling GetMyAtt directly.
	 */
	private void requestCounts() {
		handler.sendEmptyMessage(1);
	}

	private void getuserinfoData() {
		info = (userInfo) getIntent().getSerializableExtra("userinfo");
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.fab_back:
			finish();
			break;
		case R.id.ui_my_attention:// 他的关注
			// Saving false before each list screen makes that screen show the other-user title,
			// which MyFan's initData checks.
			All_Datas.saveIsMy(UserInfo.this, false);
			Intent intentMyAtt = new Intent(UserInfo.this, MyAtt.class);
			intentMyAtt.putExtra("userAccount", useraccount);

			startActivityForResult(intentMyAtt, 1);
			break;
		case R.id.ui_my_fans:// 他的粉丝
			All_Datas.saveIsMy(UserInfo.this, false);
			Intent intentMyFan = new Intent(UserInfo.this, MyFan.class);
			intentMyFan.putExtra("userAccount", useraccount);
			startActivityForResult(intentMyFan, 2);

			break;
		case R.id.more_info:// 查看更多信息
			// MoreInfo receives the whole userInfo object rather than just the account.
			Intent intentMoreInfo = new Intent(UserInfo.this, MoreInfo.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("userinfo", info);
			intentMoreInfo.putExtras(mBundle);
			startActivityForResult(intentMoreInfo, 4);
			break;
		case R.id.ui_myarticle:// 他的文章
			All_Datas.saveIsMy(UserInfo.this, false);
			Intent intentMyArticle = new Intent(UserInfo.this, MyArticle.class);
			intentMyArticle.putExtra("userAccount", useraccount);
			startActivityForResult(intentMyArticle, 6);
			break;
		case R.id.ui_mycoll:// 他的收藏
			All_Datas.saveIsMy(UserInfo.this, false);
			Intent intentMyCollect = new Intent(UserInfo.this, MyCollect.class);
			intentMyCollect.putExtra("userAccount", useraccount);
			startActivityForResult(intentMyCollect, 5);
			break;
		case R.id.ui_attention:
			// An empty logged-in account leaves no user to follow with, so only a snackbar is
			// shown.
			if (!TextUtils.isEmpty(userAccount)) {
				// The label and local flag flip at once; the request goes out afterwards, and a
				// failed request flips them back.
				if (getIsAttention) {
					ui_attention.setText("关注");
					All_Datas.saveIsAttention(UserInfo.this, false, useraccount
							+ userAccount);
					handler.sendEmptyMessage(2);
					All_Datas.showSnackbar(ui_ll, "您取消了关注！");
				} else {
					ui_attention.setText("取消关注");
					All_Datas.saveIsAttention(UserInfo.this, true, useraccount
							+ userAccount);
					handler.sendEmptyMessage(3);
					All_Datas.showSnackbar(ui_ll,
							"您关注了 " + info.getUserName() + " !");
				}
			} else {
				All_Datas.showSnackbar(ui_ll, "您还未登录！");
			}
			break;
		}
	}

	/**
	 * Message 1 loads the counts, 2 sends an unfollow and 3 sends a follow; 2 and 3 then reload
	 * getIsAttention from storage, which processClick has already updated.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				GetMyAtt();
				break;
			case 2:
				IsAttention("0");
				getIsAttention = All_Datas.getIsAttention(UserInfo.this,
						useraccount + userAccount);
				break;
			case 3:
				IsAttention("1");
				getIsAttention = All_Datas.getIsAttention(UserInfo.this,
						useraccount + userAccount);
				break;
			}
		}

	};

	/**
	 * Posts the follower (the logged-in account), the followed account, and "1" to follow or "0"
	 * to unfollow; the success body is ignored. On failure the flag is set to the opposite of the
	 * attempted state, so a failed "1" leaves getIsAttention false and the label back at follow.
	 */
	private void IsAttention(final String isattention) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("attention", userAccount);
		params.add("bei_attention", useraccount);
		params.add("isattention", isattention);
		client.post(All_Datas.datas.URL_ATTENTION, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						getIsAttention = !isattention.equals("1");
						All_Datas.saveIsAttention(UserInfo.this, getIsAttention, useraccount + userAccount);
						ui_attention.setText(getIsAttention ? "取消关注" : "关注");
						All_Datas.showSnackbar(ui_ll, "请检查网络！");
					}
				});
	}

	/**
	 * Posts the shown account and fills the follow and fan count boxes from ResponseObject_7's
	 * counts; a failure leaves both boxes unchanged.
	 */
	private void GetMyAtt() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("userAccount", useraccount);
		client.post(All_Datas.datas.URL_GET_COUNT_ATT_FANS, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Gson gson = new Gson();
						ResponseObject_7 object = gson.fromJson(responseString,
								new TypeToken<ResponseObject_7>() {
								}.getType());
						att = object.getMyatt() + "";
						fan = object.getMyfan() + "";
						ui_myatt.setText(att);
						ui_myfan.setText(fan);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {

					}
				});
	}
}
