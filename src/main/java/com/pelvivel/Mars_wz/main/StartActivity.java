/*
 * Splash screen that shows a start image and then moves on to MainActivity. When the network is
 * up, initView posts message 1 to mHandler, whose handler calls getImg; that sends one Volley
 * request for a list of seven image URLs and loads one of them, chosen at random, with Picasso.
 * When the network is down, or the request fails, the bundled start drawable is shown instead.
 * Each of these paths ends in jump, which plays the start animation and opens MainActivity two
 * seconds later.
 */
package com.pelvivel.Mars_wz.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.ResponseObject_10;
import com.pelvivel.Mars_wz.bean.StartImg;
import com.pelvivel.Mars_wz.main.widget.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {
	@ViewInject(R.id.iv_start)
	private ImageView mIvStart;
	private String mRandoms = "0123456";
	/**
	 * Fixed once per instance: the seven-character string gives an index from 0 to 6 into the
	 * seven URLs, e.g. Math.random() of 0.5 gives 3.5, truncated to 3, the fourth URL.
	 */
	private int mRandom = (int) (Math.random() * mRandoms.length());
	private String mStrPic;
	private StartImg mStartImg;
	private List<String> mListStrings;
	private RequestQueue mQueue;

	@Override
	public void initView() {
		setContentView(R.layout.start_layout);
		ViewUtils.inject(this);
		// Only this check decides between asking the server and falling straight back to the local
		// drawable.
		if (All_Datas.isNetworkAvailable(this)) {
			mHandler.sendEmptyMessage(1);
		} else {
			mIvStart.setImageResource(R.drawable.start);
			jump();
		}
	}

	/**
	 * 从服务器获得图片的URL地址
	 */
	private void getImg() {
		StringRequest request = new StringRequest(All_Datas.datas.MakeStartImg,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						// The queue is stopped before parsing, so a parse exception below still
						// leaves it stopped.
						mQueue.stop();
						Gson gson = new Gson();
						ResponseObject_10 ro = gson.fromJson(s,
								new TypeToken<ResponseObject_10>() {
								}.getType());

						mStartImg = ro.getImg();
						if (mStartImg != null) {
							mListStrings = new ArrayList<>();
							mListStrings.add(mStartImg.getmImg1());
							mListStrings.add(mStartImg.getmImg2());
							mListStrings.add(mStartImg.getmImg3());
							mListStrings.add(mStartImg.getmImg4());
							mListStrings.add(mStartImg.getmImg5());
							mListStrings.add(mStartImg.getmImg6());
							mListStrings.add(mStartImg.getmImg7());
							// mStrPic is set only when the response carries an image object;
							// otherwise it keeps its earlier value.
							mStrPic = mListStrings.get(mRandom);
						}
						// This thread sleeps on its own and does not delay the Picasso load or jump
						// below.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

						// The bundled start drawable is shown as the placeholder until the remote
						// image arrives.
						Picasso.with(StartActivity.this).load(mStrPic)
								.placeholder(R.drawable.start).into(mIvStart);
						jump();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						mQueue.stop();
						mIvStart.setImageResource(R.drawable.start);
						jump();
					}
				});
		// 只发这一个请求，收到回应后即停止队列
		mQueue = Volley.newRequestQueue(this);
		// The queue is created here, after the listeners that call mQueue.stop(), but before any
		// response can reach them.
		mQueue.add(request);

	}

	/**
	 * 与服务器交互完毕时使用的动画效果
	 */
	private void jump() {
		Animation animation = AnimationUtils.loadAnimation(StartActivity.this,
				R.anim.start);
		mIvStart.startAnimation(animation);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The two-second wait runs off the main thread, so the animation keeps
					// playing; finish then removes the splash from the back stack.
					Thread.sleep(2000);
					startActivity(new Intent(StartActivity.this,
							MainActivity.class));
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1, sent from initView, is handled, and it starts the image request.
			switch (msg.what) {
				case 1:
					getImg();
					break;
			}
		}
	};

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void processClick(View view) {

	}
}
