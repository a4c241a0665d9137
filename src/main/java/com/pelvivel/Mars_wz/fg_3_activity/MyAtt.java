/*
 * Shows a pull-to-refresh list of the users followed by the account passed in the "userAccount"
 * extra, fetched page by page from All_Datas.datas.URL_MY_ATTENTION. Each pull on
 * mSwipeRefreshWidget reaches onRefresh, which calls LoadJson either to restart at page 1 or to
 * fetch the next page. The HTTP callback stores the server's page, size and count, then posts the
 * parsed response to mHandler 500 ms later. mHandler then replaces or extends infoList on the main
 * thread, rebuilding the adapter on a replace, and stops the spinner. Tapping a row opens UserInfo
 * with that row's userInfo.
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
import com.pelvivel.Mars_wz.all_adapter.RecyclerAdapter_myatt;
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

public class MyAtt extends BaseActivity implements RefreshLayout.OnRefreshListener {

    /**
     * Message codes for mHandler: replace the list, append a page, or report a failed request.
     */
    private static final int REFRESH_COMPLETE = 1;
    private static final int ADD_REFRESH_COMPLETE = 2;
    private static final int FAILURE_REFRESH_COMPLETE = 3;

    @ViewInject(R.id.myatt_refresh_widget)
    private RefreshLayout mSwipeRefreshWidget;
    @ViewInject(R.id.myatt_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.myatt_LL)
    private LinearLayout myatt_LL;
    @ViewInject(R.id.all_titel)
    private TextView all_titel;

    /**
     * The page last requested or, after a success, the page the server reports; a refresh always
     * sets it back to 1.
     */
    private int page;
    /**
     * Page length sent with each request; every successful response overwrites it with the
     * server's size.
     */
    private int size = 8;
    /**
     * Total from the last response, compared with page * size to decide whether more pages remain.
     */
    private int count;  //总数

    private LinearLayoutManager mLayoutManager;
    /**
     * Built while infoList is still null and never attached; setupRecyclerView replaces it with an
     * adapter over the loaded list.
     */
    private RecyclerAdapter_myatt recyclerAdapter = new RecyclerAdapter_myatt(this.infoList, this);

    /**
     * Null until the first page arrives, and onRefresh takes that as a reason to refresh instead
     * of appending.
     */
    private ArrayList<userInfo> infoList;
    private ResponseObject_6 object;

    private String useraccount; //用户账号

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_att);
        ViewUtils.inject(this);
        mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
        recyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshWidget.setColorScheme(R.color.bt_no, R.color.bt_yes, R.color.accent_color, R.color.light_primary_color);
        // Posted to the view's queue rather than called directly, so the spinner for the first
        // load is turned on once the widget is attached.
        mSwipeRefreshWidget.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
            }
        });
        loadFirstPage();
    }

    private void loadFirstPage() {
        // The first request runs 500 ms later through mHandler; LoadJson sends useraccount, which
        // initData reads from the intent.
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
        // Only the title depends on All_Datas.getIsMy; the request itself uses nothing but
        // useraccount, page and size.
        if (All_Datas.getIsMy(this)) all_titel.setText("我关注的人");
        else all_titel.setText("Ta关注的人");

        useraccount = getIntent().getStringExtra("userAccount");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs for every refresh result: each time a new adapter over the current infoList is
     * attached, so the item click listener has to be set again, which recyclerViewListener does.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerAdapter = new RecyclerAdapter_myatt(infoList, this);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerViewListener();
    }

    /**
     * 监听recyclerView的事件
     */
    private void recyclerViewListener() {
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter_myatt.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, userInfo data) {
                Intent intent = new Intent(MyAtt.this, UserInfo.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("userinfo", data);
                intent.putExtras(mBundle);
                // The tapped row's userInfo travels as a Serializable extra; the request code is
                // 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // With a null infoList, ADD_REFRESH_COMPLETE would call addAll on null, so that case takes
        // the refresh path whatever the direction.
        if (direction == SwipyRefreshLayoutDirection.TOP || infoList == null) {
            LoadJson(true);
            // A pull-down, or a pull-up while no page has loaded yet, starts over from page 1, so
            // load-more is enabled again even if the end of the list had been reached.
            mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            // A pull-up on a loaded list fetches the following page and appends it.
            LoadJson(false);
        }
    }


    /**
     * reflush true resets to page 1 and replaces the list. False requests page+1 and appends to
     * it; a failed request gives the page back, so the next pull-up asks for it again.
     */
    private void LoadJson(final boolean reflush) {
        if (reflush)
            page = 1;
        else
            page++;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userAccount", useraccount);
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("size", "" + size);

        // Timeout of 10 000 ms; a cached GET result expires after 500 ms, so a repeated pull for
        // the same page reaches the server again.
        HttpUtils http = new HttpUtils(10000);
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET, All_Datas.datas.URL_MY_ATTENTION, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                Type type = new TypeToken<ResponseObject_6>() {
                }.getType();

                object = gson.fromJson(responseInfo.result, type);
                // The server's paging values replace the local ones, so the next page++ counts on
                // from the page the server says it returned.
                page = object.getPage();
                size = object.getSize();
                count = object.getCount();
                // The list is only updated 500 ms later on the handler, from the response that the
                // message carries, so a second response arriving within that delay cannot replace it.
                if (reflush) //刷新
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, object), 500);
                else //加载
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(ADD_REFRESH_COMPLETE, object), 500);

                // Stops offering pull-up once the loaded rows reach count: with page 2 and size 8
                // the rows cover 16, so count 14 turns the widget to pull-down only, while count
                // 20 keeps load-more. The spinner stops here at once, before the handler message
                // arrives.
                if (count <= page * size) {
                    mSwipeRefreshWidget.setRefreshing(false);
                    mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("info", "onFailure");
                if (!reflush)
                    page--;
                mHandler.sendEmptyMessageDelayed(FAILURE_REFRESH_COMPLETE, 500);
            }
        });
    }



    /**
     * Created with the activity, so its messages are handled on the main thread, where views and
     * the adapter can be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // A refresh swaps in the response's list and builds a new adapter over it.
                    infoList = ((ResponseObject_6) msg.obj).getInfoList();
                    setupRecyclerView(recyclerView);
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
                case ADD_REFRESH_COMPLETE:
                    // Appends to infoList, the list that setupRecyclerView handed to the current
                    // adapter, and then tells the adapter to redraw.
                    infoList.addAll(((ResponseObject_6) msg.obj).getInfoList());
                    recyclerAdapter.notifyDataSetChanged();
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
                case FAILURE_REFRESH_COMPLETE:
                    // Only the message is shown and the spinner stopped; infoList keeps whatever
                    // was loaded before.
                    All_Datas.showSnackbar(myatt_LL, "数据加载失败，请检查网络！");
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
            }
        }
    };
}
