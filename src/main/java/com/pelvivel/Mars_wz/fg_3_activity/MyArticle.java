/*
 * Lists a user's articles one page at a time inside a refresh layout: the first automatic load or
 * a pull down fetches page 1, and a pull up fetches the next page. LoadJson sends a GET with the
 * account, page and size, parses the JSON reply with Gson, and 500 ms later mHandler either
 * replaces the list and rebuilds the adapter, appends to it, or shows a failure snackbar. When the
 * reply's count shows the last page has been reached, only pulling down stays enabled. Tapping an
 * article opens ArticleDetailActivity with it.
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
import com.pelvivel.Mars_wz.all_adapter.RecyclerAdapter_myarti;
import com.pelvivel.Mars_wz.article.ArticleDetailActivity;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.bean.ResponseObject_3;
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
import java.util.List;

public class MyArticle extends BaseActivity implements RefreshLayout.OnRefreshListener {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.all_titel)
	private TextView all_titel;

	// 当前页码
	private int page;
	// listview每次要显示的数量
	private int size = 8;
	// listview数据的总数据
	private int count;

	/**
	 * Set by initData from the "userAccount" extra and sent with every request, so the first load
	 * has to run after initData.
	 */
	private String useraccount;

	private ResponseObject_3 object;
	// adapter相应的list<>集合
	private List<Article> list;
	// 下拉刷新SwipeRefreshLayout
	@ViewInject(R.id.myarti_refresh_widget)
	private RefreshLayout mSwipeRefreshWidget;

	@ViewInject(R.id.myarti_LL)
	private LinearLayout myarti_LL;

	@ViewInject(R.id.myarti_recyclerView)
	private RecyclerView recyclerView;

	/**
	 * Message codes for mHandler: a finished reload, an appended page, or a failed request.
	 */
	private static final int REFRESH_COMPLETE = 1;
	private static final int ADD_REFRESH_COMPLETE = 2;
	private static final int FAILURE_REFRESH_COMPLETE = 3;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Begins as an adapter over the still-null list; setupRecyclerView replaces it on each reload
	 * and attaches the click listener to the new one.
	 */
	private RecyclerAdapter_myarti recyclerAdapter = new RecyclerAdapter_myarti(
			list, this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_article);
		ViewUtils.inject(this);

		mLayoutManager = new LinearLayoutManager(this);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
		recyclerView.setLayoutManager(mLayoutManager);

		mSwipeRefreshWidget.setColorScheme(R.color.bt_no, R.color.bt_yes,
				R.color.accent_color, R.color.light_primary_color);

		// 进入页面时显示刷新状态
		mSwipeRefreshWidget.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshWidget.setRefreshing(true);
			}
		});
		loadFirstPage();
	}

	// 延迟加载第一页数据
	private void loadFirstPage() {
		mHandler.postDelayed(new Runnable() {
			@Override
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
		if (All_Datas.getIsMy(MyArticle.this)) {
			all_titel.setText("我的文章");
		} else {
			all_titel.setText("Ta的文章");
		}

		// 用于查询的用户账号
		useraccount = getIntent().getStringExtra("userAccount");

	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			MyArticle.this.finish();
			break;
		}
	}

	// 处理文章的RecyclerView的显示
	private void setupRecyclerView(RecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerAdapter = new RecyclerAdapter_myarti(list, this);
		recyclerView.setAdapter(recyclerAdapter);
		recyclerViewListener();
	}

	// RecyclerView的点击事件，
	private void recyclerViewListener() {
		recyclerAdapter
				.setOnItemClickListener(new RecyclerAdapter_myarti.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, Article article) {
						Intent intent = new Intent(MyArticle.this,
								ArticleDetailActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("article", article);
						intent.putExtras(mBundle);
						startActivityForResult(intent, 1);
					}
				});
	}

	// 刷新和加载更多的回调事件
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// 判断是是刷新，还是加载更多
		// 还没有加载到任何一页时，上拉也重新加载第一页
		if (direction == SwipyRefreshLayoutDirection.TOP || list == null) {
			LoadJson(true);
			// A reload turns pulling up back on, which the last-page check in LoadJson may have
			// turned off.
			mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
		} else {
			LoadJson(false);
		}
	}

	// handler 延迟的公有句柄
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				// A reload drops the old list, takes the reply's articles and builds a fresh
				// adapter over them.
				list = ((ResponseObject_3) msg.obj).getArticle();
				// 设置列表和点击监听

				setupRecyclerView(recyclerView);
				// 停止刷新
				mSwipeRefreshWidget.setRefreshing(false);
				break;
			case ADD_REFRESH_COMPLETE:
				// Load-more appends the page to the list the adapter was built over and tells it
				// the data changed; this needs list to be non-null, which onRefresh ensures by
				// reloading instead while it is null.
				list.addAll(((ResponseObject_3) msg.obj).getArticle());
				recyclerAdapter.notifyDataSetChanged();
				mSwipeRefreshWidget.setRefreshing(false);
				break;
			case FAILURE_REFRESH_COMPLETE:
				All_Datas.showSnackbar(myarti_LL, "数据加载失败，请检查网络！");
				mSwipeRefreshWidget.setRefreshing(false);
				break;
			}
		};
	};

	// 网络加载数据
	private void LoadJson(final boolean reflush) {
		// A reload starts at page 1, and each load-more asks for the next page (a failed one is
		// asked for again).
		if (reflush) {
			page = 1;
		} else {
			page++;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userAccount", useraccount);
		params.addQueryStringParameter("page", "" + page);
		params.addQueryStringParameter("size", "" + size);

		// 10 * 1000 is a 10 s connection timeout for this request.
		HttpUtils utils = new HttpUtils(10 * 1000);
		// 设置当前请求的缓存时间
		utils.configCurrentHttpCacheExpiry(500);
		utils.send(HttpRequest.HttpMethod.GET, All_Datas.datas.My_Article, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 解析返回的数据
						Gson gson = new Gson();

						Type type = new TypeToken<ResponseObject_3>() {
						}.getType();
						object = gson.fromJson(responseInfo.result, type);

						// The server's page and size replace the local values, so the next
						// load-more counts on from the page the server reports.
						page = object.getPage();
						size = object.getSize();
						count = object.getCount();

						// 发送消息
						if (reflush) {
							// The list update is posted 500 ms later, and it reads the reply
							// that its message carries.
							mHandler.sendMessageDelayed(mHandler.obtainMessage(
									REFRESH_COMPLETE, object), 500);
						} else {
							mHandler.sendMessageDelayed(mHandler.obtainMessage(
									ADD_REFRESH_COMPLETE, object), 500);
						}
						// 判断是否加载到底，count为总的数据数量
						if (count <= page * size) {
							mSwipeRefreshWidget.setRefreshing(false);
							mSwipeRefreshWidget
									.setDirection(SwipyRefreshLayoutDirection.TOP);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.i("info", "onFailure");
						if (!reflush) {
							page--;
						}
						mHandler.sendEmptyMessageDelayed(
								FAILURE_REFRESH_COMPLETE, 500);
					}
				});
	}
}
