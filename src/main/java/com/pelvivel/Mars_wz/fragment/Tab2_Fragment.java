/*
 * Lists pushed songs in a pull-to-refresh RecyclerView, loading them page by page from a server
 * with HTTP GET. onCreateView injects the views, starts the spinner and schedules the first
 * request. onRefresh chooses between reloading page 1 and fetching the next page. The request
 * callback parses the JSON response, updates the shared paging fields and hands the parsed object
 * to mHandler after a delay. mHandler then rebuilds or extends the list and stops the spinner.
 */
package com.pelvivel.Mars_wz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.RecyclerAdapter_fg_2;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Fg2_song;
import com.pelvivel.Mars_wz.bean.ResponseObject_9;
import com.pelvivel.Mars_wz.fg_2_activity.PushSong;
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

/**
 * 推歌的相应的Fragment类
 */
public class Tab2_Fragment extends Fragment implements RefreshLayout.OnRefreshListener {
    /**
     * These fields stay null until ViewUtils.inject runs in onCreateView.
     */
    @ViewInject(R.id.fg2_swipe_refresh_widget)
    private RefreshLayout mSwipeRefreshWidget; //刷新控件
    @ViewInject(R.id.fg2_recyclerView)
    private RecyclerView fg2_recyclerView;  //复用的RecyclerView
    @ViewInject(R.id.fg2_LL)
    private LinearLayout fg2_LL;
    /**
     * Made visible when a request fails and hidden by each successful load.
     */
    @ViewInject(R.id.f2_shibai)
    private LinearLayout f2_shibai;

    private LinearLayoutManager mLayoutManager;  //复用的LayoutManager

    /**
     * what-codes of the messages that LoadJson posts to mHandler.
     */
    private static final int REFRESH_COMPLETE = 1;
    private static final int ADD_REFRESH_COMPLETE = 2;
    private static final int FAILURE_REFRESH_COMPLETE = 3;

    /**
     * Stays null until the first successful reload, and onRefresh checks that null to decide
     * between a reload and an append. Appends grow this same instance.
     */
    private List<Fg2_song> list;
    private ResponseObject_9 object;
    /**
     * Each reload in setupRecyclerView swaps in a fresh adapter, and the click listener is
     * registered on that new adapter.
     */
    private RecyclerAdapter_fg_2 recyclerAdapter = new RecyclerAdapter_fg_2(list, getActivity());
    /**
     * Page number sent with the next request. A successful response overwrites it, and a failed
     * append undoes its increment.
     */
    private int page;
    /**
     * Starts at 8 and is then replaced by the size each response reports.
     */
    private int size = 8;
    /**
     * Total number of songs the server reports, compared with page*size to detect the last page.
     */
    private int count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab2_fragment, null);
        // Injection has to happen before the first use of the injected views on the next line.
        ViewUtils.inject(this, view);
        f2_shibai.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
        fg2_recyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshWidget.setColorScheme(R.color.bt_no, R.color.bt_yes, R.color.accent_color,
                R.color.light_primary_color);
        // Queued on the view so the spinner is turned on after the view is returned instead of
        // during inflation.
        mSwipeRefreshWidget.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshWidget.setRefreshing(true);
            }
        });
        initData();
        return view;
    }

    public void initData() {
        // Runs the initial reload 500 ms later on mHandler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadJson(true);   //加载数据
            }
        }, 500);

    }

    private void recyclerViewListener() {
        // A tap opens PushSong with the tapped Fg2_song serialized under the key "fg2_song" and
        // request code 1.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter_fg_2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, Fg2_song fg2_song) {
                Intent intent = new Intent(getActivity(), PushSong.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("fg2_song", fg2_song);
                intent.putExtras(mBundle);
                startActivityForResult(intent,1);  //启动推歌详情
            }
        });
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Wraps whichever list REFRESH_COMPLETE just assigned, so each reload starts from a new
        // adapter.
        recyclerAdapter = new RecyclerAdapter_fg_2(list, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerViewListener();  //加载recyclerView相关设置
    }

    /**
     * 从服务器加载数据
     * @param reflush   true为加载数据，false为添加数据
     */
    private void LoadJson(final boolean reflush) {
        // For example, after a reload page is 1, and a bottom pull asks for page=2. If that
        // request fails, page drops back to 1 so the next pull asks for page 2 again.
        if (reflush) {
            page = 1;
        } else {
            ++page;
        }
        RequestParams params = new RequestParams();

        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("size", "" + size);
        // Connection timeout of 5000 ms, and cached responses expire after 500 ms.
        HttpUtils utils = new HttpUtils(5000);
        utils.configCurrentHttpCacheExpiry(500);
        utils.send(HttpRequest.HttpMethod.GET, All_Datas.datas.Make_Song, params, new RequestCallBack<String>() {
            /*
             *responseInfo  其中result代表从服务器端返回的字符串
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResponseObject_9>() {
                }.getType();
                // The handler uses the response after a 500 ms delay, so each message carries its
                // own.
                object= gson.fromJson(responseInfo.result, type);
                // Paging state now follows the server's answer rather than the values that were
                // sent.
                page = object.getPage();
                size = object.getSize();
                count = object.getCount();
                if (reflush) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, object), 500);    //第一次加载
                } else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(ADD_REFRESH_COMPLETE, object), 500); //后续添加数据
                }
                // With count=17 and size=8, page 2 gives 17<=16 (false) and page 3 gives 17<=24
                // (true). The snackbar is then shown, the spinner stops and bottom pulls are
                // turned off.
                if (count<=page*size){
                    All_Datas.showSnackbar(fg2_LL, "最后一页到了！");
                    mSwipeRefreshWidget.setRefreshing(false);
                    mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("info", "onFailure");
                // Only an append moved page forward, so only an append is undone here.
                if (!reflush) {
                    --page;
                }
                mHandler.sendEmptyMessageDelayed(FAILURE_REFRESH_COMPLETE, 500);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull, or a bottom pull while no page has loaded yet, reloads from page 1 and
        // re-enables bottom pulls that the last-page check may have disabled.
        if (direction == SwipyRefreshLayoutDirection.TOP || list == null) {
            LoadJson(true);   //加载更新数据
            mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            LoadJson(false);   //添加新的数据

        }
    }

    /**
     * handleMessage runs on the looper of the thread that built the fragment, since the Handler
     * has no explicit looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    f2_shibai.setVisibility(View.GONE);
                    // The whole list is replaced, and a new adapter is set up for it.
                    list = ((ResponseObject_9) msg.obj).getFg2_songs();
                    setupRecyclerView(fg2_recyclerView);
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
                case ADD_REFRESH_COMPLETE:
                    f2_shibai.setVisibility(View.GONE);
                    // New songs go into the list the adapter already holds, so
                    // notifyDataSetChanged redraws the rows.
                    list.addAll(((ResponseObject_9) msg.obj).getFg2_songs());
                    recyclerAdapter.notifyDataSetChanged();
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
                case FAILURE_REFRESH_COMPLETE:
                    // The failure view is shown and the rows loaded so far are kept.
                    f2_shibai.setVisibility(View.VISIBLE);
                    mSwipeRefreshWidget.setRefreshing(false);
                default:
                    break;
            }
        }

    };

}
