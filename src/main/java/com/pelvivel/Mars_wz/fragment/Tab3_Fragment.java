/*
 * Shows the user's profile tab (name, signature, avatar, background image, follow and fan counts),
 * first from values cached by All_Datas and then refreshed from the server. initData fills the
 * views from the cache and, when an account is stored, queues a count request on the handler.
 * Pull-to-refresh queues both the count request and a full profile fetch, whose result replaces
 * info, redraws the views and is written back to the cache. The background button opens a content
 * picker; the picked image is scaled to the background view, shown, and uploaded as Base64.
 */
package com.pelvivel.Mars_wz.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseFragment;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.application.MyApplication;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject;
import com.pelvivel.Mars_wz.bean.ResponseObject_7;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.pelvivel.Mars_wz.fg_3_activity.ModifyInfo;
import com.pelvivel.Mars_wz.fg_3_activity.MoreInfo;
import com.pelvivel.Mars_wz.fg_3_activity.MyArticle;
import com.pelvivel.Mars_wz.fg_3_activity.MyAtt;
import com.pelvivel.Mars_wz.fg_3_activity.MyCollect;
import com.pelvivel.Mars_wz.fg_3_activity.MyFan;
import com.pelvivel.Mars_wz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

// 个人信息界面
public class Tab3_Fragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Profile handed to MoreInfo as a Serializable extra; initData fills it from the cache and
	 * GetNewInfo replaces it wholesale with the server copy.
	 */
	private userInfo info = new userInfo();

	@ViewInject(R.id.fg3_nv)
	private NestedScrollView nsv;

	@ViewInject(R.id.fg3_changeImg)
	private FloatingActionButton fg3_changeImg;

	@ViewInject(R.id.fg3_fabButton)
	private FloatingActionButton fg3_fabButton;

	@ViewInject(R.id.more_info)
	private TextView more_info;

	@ViewInject(R.id.my_attention)
	private LinearLayout my_attention;
	@ViewInject(R.id.my_fans)
	private LinearLayout my_fans;

	@ViewInject(R.id.fg3_myarticle)
	private TextView fg3_myarticle;
	@ViewInject(R.id.fg3_mycoll)
	private TextView fg3_mycoll;
	@ViewInject(R.id.fg3_myatt)
	private TextView fg3_myatt;
	@ViewInject(R.id.fg3_myfan)
	private TextView fg3_myfan;

	@ViewInject(R.id.infoViews)
	private ImageView infoViews;
	// 背景图
	private String infoview;

	@ViewInject(R.id.f3_headImg)
	private ImageView f3_headImg;
	@ViewInject(R.id.f3_tvName)
	private TextView f3_tvName;
	// 座右名
	@ViewInject(R.id.f3_tvSignature)
	private TextView f3_tvSignature;

	/**
	 * Cached login values read in initData; an empty username or useraccount is treated as not
	 * logged in, and useraccount is the key sent in every request.
	 */
	private String useraccount, username, head_img, signature;

	/**
	 * Cached user id, sent as the "id" parameter when the background image is uploaded.
	 */
	private String id;
	// 我的关注 我的粉丝数量
	private String att, fan;

	@Override
	public View initview(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ViewUtils.inject must run on the inflated view before any @ViewInject field is touched,
		// including the listeners set in initListener.
		View view = inflater.inflate(R.layout.tab3_fragment, null);
		ViewUtils.inject(this, view);
		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.bt_no, R.color.bt_yes,
				R.color.accent_color, R.color.light_primary_color);
		return view;
	}

	@Override
	public void initListener() {
		// The fragment itself is the listener for all seven views, so every branch that reacts to
		// a click lives in the switch in processView.
		my_attention.setOnClickListener(this);
		my_fans.setOnClickListener(this);
		fg3_fabButton.setOnClickListener(this);
		fg3_changeImg.setOnClickListener(this);
		more_info.setOnClickListener(this);
		fg3_mycoll.setOnClickListener(this);
		fg3_myarticle.setOnClickListener(this);
	}


	@Override
	public void initData() {
		id = All_Datas.loadId(getActivity());
		// Placeholders stay visible until GetMyAtt succeeds; a failed count request leaves them
		// unchanged.
		fg3_myatt.setText("...");
		fg3_myfan.setText("...");
		// 在缓存读取用户数据
		infoview = All_Datas.loaduserViews(getActivity()); // infoview
		useraccount = All_Datas.loadUseraccount(getActivity()); // 账号
		username = All_Datas.loadUsername(getActivity()); // userName
		head_img = All_Datas.loadHead_img(getActivity()); // head_img
		signature = All_Datas.loadSignature(getActivity()); // signature
		// 判断是否登录
		if (!TextUtils.isEmpty(username)) {
			f3_tvName.setText(username);
			if (TextUtils.isEmpty(signature))
				f3_tvSignature.setText("无");
			else
				f3_tvSignature.setText(signature);

			MyApplication
					.getImageLoader(getActivity())
					.displayImage(head_img, f3_headImg,
							Utils.getImageOptions(R.drawable.logo));
			// 判断是否有背景图
			if (!TextUtils.isEmpty(infoview)) {
				MyApplication
						.getImageLoader(getActivity())
						.displayImage(infoview, infoViews,
								Utils.getImageOptions(R.drawable.ceshi_1));
			}

		}
		// The count request is gated on the account, not on the name checked above, because the
		// account is what GetMyAtt posts.
		if (!TextUtils.isEmpty(useraccount)) {
			requestCounts();
		}
		// 优先加载缓存中的数据
		if (!TextUtils.isEmpty(All_Datas.loadMobilePhone(getActivity())))
			info.setMobilePhone(All_Datas.loadMobilePhone(getActivity()));
		if (!TextUtils.isEmpty(All_Datas.loadUserSex(getActivity()))) {
			info.setUserSex(All_Datas.loadUserSex(getActivity()));
		}
		if (!TextUtils.isEmpty(All_Datas.loadWeChat(getActivity())))
			info.setWeChat(All_Datas.loadWeChat(getActivity()));
		if (!TextUtils.isEmpty(All_Datas.loadWeibo(getActivity())))
			info.setWeibo(All_Datas.loadWeibo(getActivity()));

	}

	// 请求关注数与粉丝数
	private void requestCounts() {
		// The count request goes through the handler, which calls GetMyAtt from handleMessage
		// rather than from here.
		handler.sendEmptyMessage(1);
	}

	// 获取到新的个人信息跟新界面
	private void updateUserInfo() {
		// The background is only redrawn when the cached background string loaded in initData is
		// non-empty, although the image shown is the server value from info.
		if (!TextUtils.isEmpty(info.getUserName())) {// 用户名不为空代表已经登陆了
			f3_tvName.setText(info.getUserName());

			if (TextUtils.isEmpty(info.getSignature()))
				f3_tvSignature.setText("无");
			else
				f3_tvSignature.setText(info.getSignature());

			MyApplication
					.getImageLoader(getActivity())
					.displayImage(info.getHeadImg(), f3_headImg,
							Utils.getImageOptions(R.drawable.logo));
			if (!TextUtils.isEmpty(infoview))
				MyApplication
						.getImageLoader(getActivity())
						.displayImage(info.getuserViews(), infoViews,
								Utils.getImageOptions(R.drawable.ceshi_1));
		}
	}

	@Override
	public void processView(View v) {

		switch (v.getId()) {

		case R.id.more_info:
			// 进入到更多个人信息
			Intent intentMoreInfo = new Intent(getActivity(), MoreInfo.class);
			// The whole info object travels to MoreInfo, so it carries whatever mix of cached and
			// server fields is current at click time.
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("userinfo", info);
			intentMoreInfo.putExtras(mBundle);

			// Request codes 1 to 6 identify the screens opened here; onActivityResult only acts on
			// code 1 with RESULT_OK, reading its data as a picked image Uri.
			this.startActivityForResult(intentMoreInfo, 4);
			break;
		case R.id.my_attention:
			// 我的关注
			All_Datas.saveIsMy(getActivity(), true);
			Intent intentMyAtt = new Intent(getActivity(), MyAtt.class);
			intentMyAtt.putExtra("userAccount", useraccount);
			this.startActivityForResult(intentMyAtt, 1);
			break;
		case R.id.my_fans:
			// 我的粉丝
			All_Datas.saveIsMy(getActivity(), true);
			Intent intentMyFan = new Intent(getActivity(), MyFan.class);
			intentMyFan.putExtra("userAccount", useraccount);
			this.startActivityForResult(intentMyFan, 2);
			break;
		case R.id.fg3_changeImg:
			// 修改背景图片
			if (All_Datas.isNetworkAvailable(getActivity())) {
				if (!TextUtils.isEmpty(useraccount)) {
					getImage();
				} else {
					All_Datas.showSnackbar(nsv, "您还未登录！");
				}
			} else {
				All_Datas.showSnackbar(nsv, "网络错误！");
			}
			break;
		case R.id.fg3_fabButton:
			// 完善资料
			if (!TextUtils.isEmpty(useraccount)) {
				Intent intentModifyInfo = new Intent(getActivity(), ModifyInfo.class);
				this.startActivityForResult(intentModifyInfo, 3);
			} else {
				All_Datas.showSnackbar(nsv, "您还未登录！");
			}
			break;
		case R.id.fg3_myarticle:
			// 我的文章
			All_Datas.saveIsMy(getActivity(), true);
			Intent intentMyArticle = new Intent(getActivity(), MyArticle.class);
			intentMyArticle.putExtra("userAccount", useraccount);
			this.startActivityForResult(intentMyArticle, 6);
			break;
		case R.id.fg3_mycoll:
			// 我的收藏
			All_Datas.saveIsMy(getActivity(), true);
			Intent intentMyCollect = new Intent(getActivity(), MyCollect.class);
			intentMyCollect.putExtra("userAccount", useraccount);
			this.startActivityForResult(intentMyCollect, 5);
			break;
		default:
			break;
		}

	}

	/**
	 * Posts the account and, on success, parses the JSON into ResponseObject_7 and shows the two
	 * counts; on failure nothing is shown and the placeholders remain.
	 */
	private void GetMyAtt() { // 获取我关注了多少，有多少粉丝
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("userAccount", useraccount);
		client.post(All_Datas.datas.URL_GET_COUNT_ATT_FANS, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						Gson gson = new Gson();
						ResponseObject_7 object = gson.fromJson(s,
								new TypeToken<ResponseObject_7>() {
								}.getType());

						// Concatenating with an empty string turns each count into text for
						// setText.
						att = object.getMyatt() + "";
						fan = object.getMyfan() + "";
						fg3_myatt.setText(att);
						fg3_myfan.setText(fan);
					}
				});

	}

	// 获取图片过程
	// 背景图片设置
	private Bitmap bitmap;
	private String img;
	private Uri originalUri;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getActivity().getContentResolver();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				originalUri = data.getData(); // 获得图片的uri
				// 显示图片
				try {
					// extractThumbnail center-crops the picked image to the current size of the
					// background view, and OPTIONS_RECYCLE_INPUT recycles the decoded original, so
					// only the returned bitmap may be drawn.
					bitmap = resizeImage(resolver, originalUri, infoViews.getWidth(),
							infoViews.getHeight());
				} catch (IOException e) {
					e.printStackTrace();
					bitmap = null;
				}
				// A pick that cannot be opened or decoded leaves bitmap null, so no earlier image
				// is shown or sent again.
				if (bitmap != null) {
					infoViews.setImageBitmap(bitmap);
					sendImage(bitmap);
				} else {
					All_Datas.showSnackbar(nsv, "获取图片失败！");
				}
				break;
			}
		}
	}

	public void getImage() {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		getImage.setType("image/*");
		startActivityForResult(getImage, 1);
	}

	// 把图片裁剪缩放到指定大小
	private Bitmap resizeImage(ContentResolver resolver, Uri uri, int w, int h) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass with inJustDecodeBounds only reads the image size into outWidth and
		// outHeight; no pixels are decoded.
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inJustDecodeBounds = false;
		// The smaller of the two ratios is used so the decoded bitmap stays at least as large as
		// the view on both sides; for a 4000x3000 image and a 1080x600 view the ratios are 3 and
		// 5, so be is 3 and the result is 1333x1000 before cropping.
		int beWidth = options.outWidth / w;
		int beHeight = options.outHeight / h;
		int be;
		if (beWidth < beHeight) {
			be = beWidth;
		} else {
			be = beHeight;
		}
		// An image smaller than the view gives a ratio of 0, for example 500 / 1080, so the sample
		// size falls back to 1 and the image is decoded at full size.
		if (be <= 0) {
			be = 1;
		}
		options.inSampleSize = be;
		// load the original Bitmap
		in = resolver.openInputStream(uri);
		Bitmap BitmapOrg = BitmapFactory.decodeStream(in, null, options);
		in.close();

		return ThumbnailUtils.extractThumbnail(BitmapOrg, w, h,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	// 把图片放in服务器
	private void sendImage(Bitmap bm) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 60 has no effect on the bytes produced.
		bm.compress(Bitmap.CompressFormat.PNG, 60, stream);
		byte[] bytes = stream.toByteArray();
		// Base64.DEFAULT inserts line breaks into the encoded text that is posted as the "img"
		// parameter.
		img = Base64.encodeToString(bytes, Base64.DEFAULT);

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("id", id);
		params.add("img", img);
		// The plain JsonHttpResponseHandler has no overrides, so the server reply is not read and
		// the view keeps the local bitmap either way.
		client.post(All_Datas.datas.URL_INFO_VIEWS, params, new JsonHttpResponseHandler());

	}

	private SwipeRefreshLayout swipeLayout;
	/**
	 * Message 1 fetches the counts and message 2 the full profile; both requests are asynchronous.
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
				GetNewInfo();
				// 停止刷新动画
				swipeLayout.setRefreshing(false);
				break;

			}
		}
	};

	// 获取最新个人信息
	private void GetNewInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("userAccount", useraccount);
		client.post(All_Datas.datas.URL_GET_WRITER, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
						All_Datas.showSnackbar(nsv, "请求错误，请先检查网络！");
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						Gson gson = new Gson();
						ResponseObject object = gson.fromJson(s,
								new TypeToken<ResponseObject>() {
								}.getType());
						// Only a status of 1 is applied; any other value leaves info, the views
						// and the cache as they were.
						if (object.getStata() == 1) {
							info = object.getInfo();
							// 清除旧头像的缓存
							Picasso.with(getActivity()).invalidate(
									All_Datas.loadHead_img(getActivity()));
							updateUserInfo();
							All_Datas.saveData(getActivity(), info.getId(),
									info.getUserName(), info.getUserAccount(),
									info.getHeadImg(), info.getMobilePhone(),
									info.getuserViews(), info.getWeChat(),
									info.getWeibo(), info.getSignature(),
									info.getUserSex());
						}

					}
				});

	}

	@Override
	public void onRefresh() {
		// 获取到了用户信息
		if (!TextUtils.isEmpty(username)) {
			// 重新拿到信息
			handler.sendEmptyMessage(1); // 系统更新我的关注与我的粉丝
			// Both messages are queued in order, so the count request is sent before the profile
			// request.
			handler.sendEmptyMessage(2); // 重新获取了个人信息
		} else {
			// 未登录，不刷新
			swipeLayout.setRefreshing(false);
		}
	}

}
