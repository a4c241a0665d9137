/*
 * Shows a paged list of the fans of the account passed in the "userAccount" extra, with
 * pull-to-refresh at the top and pull-to-load-more at the bottom. initView injects the views,
 * starts the spinner and posts the first page load 500 ms later. LoadJson sends a GET for one page
 * through xUtils and parses the JSON with Gson into ResponseObject_6. It then hands the result to
 * mHandler, which either replaces the list and builds a new adapter or appends to the existing
 * list. page, size and count are shared across requests and updated from each reply; once count
 * shows the last page is in, bottom pull is switched off until a top refresh.
 */
package com.pelvivel.Mars_wz.fg_3_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.RecyclerAdapter_myfan;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject_6;
import com.pelvivel.Mars_wz.bean.userInfo;
import com.pelvivel.Mars_wz.library.RefreshLayout;
import com.pelvivel.Mars_wz.library.SwipyRefreshLayoutDirection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyFan extends BaseActivity implements RefreshLayout.OnRefreshListener {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.myfan_LL)
	private LinearLayout myfan_LL;
	@ViewInject(R.id.all_titel)
	private TextView all_titel;
	@ViewInject(R.id.myfan_refresh_widget)
	private RefreshLayout mSwipeRefreshWidget;
	/**
	 * Message codes for mHandler: a first-page result, an appended page, and a failed request.
	 */
	private static final int REFRESH_COMPLETE = 1;
	private static final int ADD_REFRESH_COMPLETE = 2;
	private static final int FAILURE_REFRESH_COMPLETE = 3;
	private LinearLayoutManager mLayoutManager;
	@ViewInject(R.id.myfan_recyclerView)
	private RecyclerView recyclerView;
	private ResponseObject_6 object;
	/**
	 * page is the last page requested and is then overwritten by the server's reply; size starts
	 * at 8 items per page and is also replaced by the reply; count is the server's total item
	 * count.
	 */
	private int page, size = 8, count;
	/**
	 * Holds the list on screen; it stays null until the first page arrives, and onRefresh uses
	 * that to turn a bottom pull into a full reload.
	 */
	private ArrayList<userInfo> infoList;
	private RecyclerAdapter_myfan recyclerAdapter = new RecyclerAdapter_myfan(
			infoList, this);
	private String useraccount;

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_fan);
		ViewUtils.inject(this);
		mLayoutManager = new LinearLayoutManager(this);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		// Both directions are allowed at start; the load callback narrows this to TOP once the
		// last page has arrived.
		mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
		recyclerView.setLayoutManager(mLayoutManager);
		mSwipeRefreshWidget.setColorScheme(R.color.bt_no, R.color.bt_yes,
				R.color.accent_color, R.color.light_primary_color);
		mSwipeRefreshWidget.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshWidget.setRefreshing(true);
			}
		});
		loadFirstPage();
	}

	/**
	 * Waits 500 ms on mHandler before requesting page 1, and LoadJson(true) then replaces the
	 * list.
	 */
	private void loadFirstPage() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				LoadJson(true);
			}
		}, 500);
	}

	@Override
	public void initListener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The stored flag picks the title: the own-fans title, or the other-user title that
		// UserInfo selects by saving false before opening this screen.
		if (All_Datas.getIsMy(this)) {
			all_titel.setText("我的粉丝");
		} else {
			all_titel.setText("Ta的粉丝");
		}
		// The account whose fans are listed; it is sent as the userAccount query parameter on
		// every request.
		useraccount = getIntent().getStringExtra("userAccount");
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Called only for first-page results: builds a new adapter over the fresh infoList and
	 * attaches the click listener again, because the listener belongs to each adapter instance.
	 */
	private void setupRecyclerView(RecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerAdapter = new RecyclerAdapter_myfan(infoList, this);
		recyclerView.setAdapter(recyclerAdapter);
		recyclerViewListener();

	}

	/**
	 * Tapping a fan opens UserInfo with the whole userInfo object as the serializable "userinfo"
	 * extra, which UserInfo reads in getuserinfoData.
	 */
	private void recyclerViewListener() {
		recyclerAdapter
				.setOnItemClickListener(new RecyclerAdapter_myfan.OnRecyclerViewItemClickListener() {

					@Override
					public void onItemClick(View v, userInfo info) {
						Intent intent = new Intent(MyFan.this, UserInfo.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("userinfo", info);
						intent.putExtras(mBundle);
						startActivityForResult(intent, 1);
					}
				});
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A top pull, or a bottom pull while no page has loaded yet, reloads from page 1 and
		// re-enables bottom pull, undoing the TOP-only lock set when the last page was reached.
		if (direction == SwipyRefreshLayoutDirection.TOP || infoList == null) {
			LoadJson(true);
			mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
		} else {
			LoadJson(false);
		}
	}

	/**
	 * Created on the main thread, so the list changes and adapter updates it makes run on the
	 * thread that owns the RecyclerView.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				// infoList becomes the server list itself, which later load-more calls append to.
				infoList = ((ResponseObject_6) msg.obj).getInfoList();
				setupRecyclerView(recyclerView);
				mSwipeRefreshWidget.setRefreshing(false);
				break;
			case ADD_REFRESH_COMPLETE:
				// Appends in place to the list the adapter already holds, so notifyDataSetChanged
				// is enough and no new adapter is needed.
				infoList.addAll(((ResponseObject_6) msg.obj).getInfoList());
				recyclerAdapter.notifyDataSetChanged();
				mSwipeRefreshWidget.setRefreshing(false);
				break;
			case FAILURE_REFRESH_COMPLETE:
				All_Datas.showSnackbar(myfan_LL, "数据加载失败，请检查网络！");
				mSwipeRefreshWidget.setRefreshing(false);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * reflush true asks for page 1 and replaces the list; false asks for the next page and appends
	 * to it. With size 8, a bottom pull after page 1 sends page=2&size=8.
	 */
	private void LoadJson(final boolean reflush) {
		if (reflush) {
			page = 1;
		} else {
			// A failed load-more gives the page back, so the next bottom pull asks for it again.
			page = page + 1;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userAccount", useraccount);
		params.addQueryStringParameter("page", page + "");
		params.addQueryStringParameter("size", size + "");
		// Ten-second timeout; GET responses are cached for 500 ms, so an identical request
		// repeated within that window may be answered from the cache.
		HttpUtils utils = new HttpUtils(1000 * 10);
		utils.configCurrentHttpCacheExpiry(500);
		utils.send(HttpRequest.HttpMethod.GET, All_Datas.datas.URL_MY_FANS, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						Type type = new TypeToken<ResponseObject_6>() {
						}.getType();
						object = gson.fromJson(responseInfo.result, type);
						// The server's page and size replace the local ones, so the next load-more
						// counts from what the server actually returned.
						page = object.getPage();
						size = object.getSize();
						count = object.getCount();
						// Results go through the handler with a 500 ms delay; each message carries
						// its own response, so a newer one cannot replace it.
						if (reflush) {
							mHandler.sendMessageDelayed(mHandler.obtainMessage(
									REFRESH_COMPLETE, object), 500);
						} else {
							mHandler.sendMessageDelayed(mHandler.obtainMessage(
									ADD_REFRESH_COMPLETE, object), 500);
						}
						// Last-page check: with count 20 and size 8, page 2 gives 16 < 20 and more
						// can load, while page 3 gives 24 >= 20, so bottom pull is switched off.
						if (count <= page * size) {
							mSwipeRefreshWidget.setRefreshing(false);
							mSwipeRefreshWidget
									.setDirection(SwipyRefreshLayoutDirection.TOP);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.i("info", "onFailure");
						// A refresh already reset page to 1, so only a load-more has a step to
						// undo.
						if (!reflush) {
							page = page - 1;
						}
						mHandler.sendEmptyMessageDelayed(
								FAILURE_REFRESH_COMPLETE, 500);
					}
				});
	}
}
