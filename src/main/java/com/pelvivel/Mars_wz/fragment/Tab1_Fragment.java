/*
 * Shows a pull-to-refresh list of articles that it fetches page by page from a server with HTTP
 * GET. onCreateView wires up the refresh widget and the list, shows the spinner and schedules the
 * first load. onRefresh turns each pull into either a reload from page 1 or a request for the next
 * page. The LoadJson callback parses the JSON, copies page, size and count from it into fields,
 * and posts a delayed message that mHandler handles by replacing or extending list. A bottom pull
 * only appends once list is non-null, so a reload always comes before any append.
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
import com.pelvivel.Mars_wz.all_adapter.RecyclerAdapter_main;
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

/**
 * 第一个界面的Fragment
 */
public class Tab1_Fragment extends Fragment implements RefreshLayout.OnRefreshListener {
    /**
     * ViewUtils.inject in onCreateView fills these injected views, so they are null until then.
     */
    @ViewInject(R.id.swipe_refresh_widget)
    private RefreshLayout mSwipeRefreshWidget; //刷新控件
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;  //复用的RecyclerView
    @ViewInject(R.id.fg1_LL)
    private LinearLayout fg1_LL;
    /**
     * Made visible by FAILURE_REFRESH_COMPLETE and hidden again by either success message.
     */
    @ViewInject(R.id.f1_shibai)
    private LinearLayout f1_shibai;

    private LinearLayoutManager mLayoutManager;  //复用的LayoutManager

    /**
     * Null until the first REFRESH_COMPLETE. Later pages are appended into this same instance,
     * which the current adapter also holds.
     */
    private List<Article> list;
    private ResponseObject_3 object;
    /**
     * setupRecyclerView replaces this with a new adapter on every reload and registers the click
     * listener on that new adapter.
     */
    private RecyclerAdapter_main recyclerAdapter = new RecyclerAdapter_main(list, getActivity());
    /**
     * Set to 1 by a reload and incremented before an append request. A failed append decrements
     * it, and a successful response overwrites it with the server's value.
     */
    private int page;
    /**
     * Sent as the "size" query parameter. It starts at 8 and is then taken from each response.
     */
    private int size = 8;
    /**
     * Total article count reported by the server, used in the last-page test.
     */
    private int number;

    /**
     * Message codes that LoadJson's callbacks post to mHandler.
     */
    private static final int REFRESH_COMPLETE = 1;
    private static final int ADD_REFRESH_COMPLETE = 2;
    private static final int FAILURE_REFRESH_COMPLETE = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, null);
        // Must run before any injected field is touched below.
        ViewUtils.inject(this, view);
        f1_shibai.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
        recyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshWidget.setColorScheme(R.color.bt_no, R.color.bt_yes, R.color.accent_color,
                R.color.light_primary_color);
        // Posted to the view's queue, so the spinner is switched on after onCreateView returns
        // instead of during inflation.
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
        // The first request goes out 500 ms after the view is created and runs through mHandler's
        // looper.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadJson(true);   //第一次加载
            }
        }, 500);
    }

    /**
     * recyclerView点击设置
     */
    private void recyclerViewListener() {
        // A tap puts the tapped Article into the extras under the key "article" and starts the
        // detail screen with request code 1.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter_main.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, Article article) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("article", article);
                intent.putExtras(mBundle);
                startActivityForResult(intent,1);  //启动文章详情
            }
        });
    }

    /**
     * 初始化RecyclerView相关设置
     * @param recyclerView
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is built around the list object that REFRESH_COMPLETE has just assigned.
        recyclerAdapter = new RecyclerAdapter_main(list, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerViewListener();  //加载recyclerView相关设置
    }

    /**
     * 从服务器加载数据
     * @param reflush   true为加载数据，false为添加数据
     */
    private void LoadJson(final boolean reflush) {
        // For example, a reload sends page=1 and the next bottom pull sends page=2. If that
        // request fails, onFailure puts page back to 1, so a retry asks for page 2 again.
        if (reflush) {
            page = 1;
        } else {
            ++page;
        }
        RequestParams params = new RequestParams();

        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("size", "" + size);
        // Connection timeout of 5000 ms, and cached GET responses expire after 500 ms.
        HttpUtils utils = new HttpUtils(5000);
        utils.configCurrentHttpCacheExpiry(500);
        utils.send(HttpRequest.HttpMethod.GET, All_Datas.datas.URL_MAKE_ARTICLE, params, new RequestCallBack<String>() {
            /*
             *responseInfo  其中result代表从服务器端返回的字符串
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResponseObject_3>() {
                }.getType();
                // The handler reads the parsed response 500 ms later, so each message carries its
                // own and a newer response cannot take its place.
                object= gson.fromJson(responseInfo.result, type);
                // The server's page and size replace the local values, so the next append
                // continues from what the server reports.
                page = object.getPage();
                size = object.getSize();
                number = object.getCount();
                if (reflush) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, object), 500);     //第一次加载
                } else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(ADD_REFRESH_COMPLETE, object), 500);  //后续添加数据
                }
                // Last-page test: with number=20 and size=8, page 2 gives 20<=16 (false) and page
                // 3 gives 20<=24 (true). The spinner then stops and only top pulls stay enabled.
                if (number<=page*size){
                    All_Datas.showSnackbar(fg1_LL, "最后一页到了！");
                    mSwipeRefreshWidget.setRefreshing(false);
                    mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("info", "onFailure");
                // Only an append advanced page, so only an append is rolled back. A reload stays
                // on page 1.
                if (!reflush) {
                    --page;
                }
                // The failure is reported after the same 500 ms delay as a success.
                mHandler.sendEmptyMessageDelayed(FAILURE_REFRESH_COMPLETE, 500);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull, or a bottom pull while no page has loaded yet, reloads from page 1 and
        // restores BOTH, so appending works again after the last page was reached.
        if(direction == SwipyRefreshLayoutDirection.TOP || list == null){
            LoadJson(true);   //加载更新数据
            mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }else{
            LoadJson(false);   //添加新的数据
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    f1_shibai.setVisibility(View.GONE);
                    // A reload replaces the whole list and rebuilds the adapter around it.
                    list = ((ResponseObject_3) msg.obj).getArticle();
                    setupRecyclerView(recyclerView);
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
                case ADD_REFRESH_COMPLETE:
                    f1_shibai.setVisibility(View.GONE);
                    // Appends into the list instance the adapter already holds, so
                    // notifyDataSetChanged is enough to show the new rows.
                    list.addAll(((ResponseObject_3) msg.obj).getArticle());
                    recyclerAdapter.notifyDataSetChanged();
                    mSwipeRefreshWidget.setRefreshing(false);
                    break;
                case FAILURE_REFRESH_COMPLETE:
                    // The failure view is shown while the loaded rows stay in place.
                    f1_shibai.setVisibility(View.VISIBLE);
                    mSwipeRefreshWidget.setRefreshing(false);
                default:
                    break;
            }
        }

    };
}
