/*
 * Plays the song passed in the "fg2_song" intent extra and shows its name, singer and description,
 * while a background thread fetches the cover for message 3 to display along with a blurred copy
 * behind the play view. The play/pause button goes through a main-thread handler: message 1 starts
 * or resumes playback, and on the first start it also schedules a timer whose task sends message 2
 * every 500 ms to refresh the elapsed time. The seek bar seeks when released, the MV button pauses
 * and passes the video link to another app, and onDestroy stops the player and cancels the timer.
 */
package com.pelvivel.Mars_wz.fg_2_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Fg2_song;
import com.pelvivel.Mars_wz.music.Player;
import com.pelvivel.Mars_wz.music.util.GaussianBlurUtil;
import com.pelvivel.Mars_wz.music.view.MusicPlayView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class PushSong extends BaseActivity {
	@ViewInject(R.id.fab_back)
	private FloatingActionButton fab_back;
	@ViewInject(R.id.fab_mv)
	private FloatingActionButton fab_mv;
	@ViewInject(R.id.avatar)
	private ImageView avatar;

	@ViewInject(R.id.fg2_songname)
	TextView fg2_songname;
	@ViewInject(R.id.fg2_songuser)
	TextView fg2_songuser;
	@ViewInject(R.id.fg2_miaosu)
	TextView fg2_miaosu;
	@ViewInject(R.id.time)
	TextView time;
	@ViewInject(R.id.all_time)
	TextView all_time;

	@ViewInject(R.id.pushsong_ll)
	private LinearLayout pushsong_ll;

	/**
	 * Set by the download thread started in initData, and read only in message 3, which that
	 * thread sends after the assignment.
	 */
	private Bitmap bmp;
	private Fg2_song fg2_song;
	private Player player;
	private String file_link;
	private String fm_pic;
	private String mv;
	// 总时长与当前播放时间（秒）
	private int musicTime;
	private int Time;
	/**
	 * Only the first message 1 loads the URL and schedules timerTask, since a TimerTask can be
	 * scheduled once; later starts just resume the player.
	 */
	private boolean IsFirst = true;

	private Timer mTimer = new Timer();

	// 播放器
	@ViewInject(R.id.layout_media_play_view)
	private MusicPlayView mPlayView;
	@ViewInject(R.id.btn_play_pause)
	private Button mPlayPause;

	@ViewInject(R.id.song_music_progress)
	private SeekBar musicProgress;

	/**
	 * Created on the main thread, so view updates here run there even when the message comes from
	 * the timer or download thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (IsFirst) {
					player.playUrl(file_link);
					mTimer.schedule(timerTask, 0, 500);
					// The duration is read right after playUrl and cut to whole seconds: 215000 ms
					// gives 215 s and, as 215 % 60 is 35, the label "03:35", while 185 s takes the
					// padded branch and shows "03:05".
					musicTime = player.mediaPlayer.getDuration() / 1000;
					if (musicTime % 60 < 10) {
						all_time.setText("0" + musicTime / 60 + ":0" + musicTime
								% 60);
					} else {
						all_time.setText("0" + musicTime / 60 + ":" + musicTime
								% 60);
					}

					IsFirst = false;
				} else {
					player.play();
				}

				break;
			case 2:
				// onDestroy sets player to null, and a tick already queued can still arrive
				// afterwards, so it is dropped here.
				if (player == null) {
					break;
				}
				Time = player.mediaPlayer.getCurrentPosition() / 1000;
				if (Time % 60 < 10) {
					time.setText("0" + Time / 60 + ":0" + Time % 60);
				} else {
					time.setText("0" + Time / 60 + ":" + Time % 60);
				}
				// When the elapsed second reaches the total, the track is reloaded from its link,
				// so it repeats; a 215 s song restarts once a tick reads position 215 s.
				if (musicTime == Time) {
					player.playUrl(file_link);
				}
				break;
			case 3:
				// Picasso loads the cover by URL with a placeholder; the bitmap from returnBitMap
				// is used only for the blurred background.
				Picasso.with(PushSong.this).load(fm_pic)
						.placeholder(R.drawable.yinyue_9).into(avatar);
				mPlayView.setBackgroundDrawable(GaussianBlurUtil
						.BoxBlurFilter(bmp));
			}
		}
	};

	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			handler.sendEmptyMessage(2);
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_push_song);
		ViewUtils.inject(this);
	}

	@Override
	public void initListener() {
		fab_back.setOnClickListener(this);
		mPlayPause.setOnClickListener(this);

		musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

		fab_mv.setOnClickListener(this);
	}

	@Override
	public void initData() {

		player = new Player(musicProgress);
		// The starting intent must carry a Fg2_song under "fg2_song", because its getters are
		// called straight away.
		fg2_song = (Fg2_song) getIntent().getSerializableExtra("fg2_song");

		file_link = fg2_song.getFg2_songfile();
		fm_pic = fg2_song.getFg2_fm();
		mv = fg2_song.getFg2_songMv();
		fg2_songname.setText(fg2_song.getFg2_songname());
		fg2_songuser.setText(fg2_song.getFg2_songuser());
		fg2_miaosu.setText(fg2_song.getFg2_tvmiaos());

		// returnBitMap does blocking network I/O, which Android does not allow on the main thread,
		// so it runs here and reports completion with message 3.
		new Thread() {
			@Override
			public void run() {
				bmp = returnBitMap(fm_pic);
				handler.sendEmptyMessage(3);
			}
		}.start();

	}

	/**
	 * Keeps the target in milliseconds from the latest progress change and seeks only when the
	 * finger lifts; with a 200000 ms track and a max of 100, progress 25 gives 50000 ms.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// 先乘以总时长再除以最大值，得到以毫秒计的播放位置
			this.progress = player.mediaPlayer.getDuration() * progress
					/ seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
			player.mediaPlayer.seekTo(progress);
		}

	}

	/**
	 * Connects to the URL, decodes the response body into a bitmap and closes the stream and
	 * connection; it returns null when the URL is malformed, the request fails or the data can't
	 * be decoded, and only prints the exception.
	 */
	public static final Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;

		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.fab_back:
			finish();
			break;
		case R.id.fab_mv:
			// 有视频的情况，这里调用intent打开隐式视频播放器，进行播放
			if (TextUtils.isEmpty(mv)) {
				All_Datas.showSnackbar(pushsong_ll, "亲，这首歌没找到MV...");
				return;
			}
			// 停止播放
			mPlayView.pause();
			player.pause();
			mPlayPause.setBackgroundResource(R.drawable.fm_btn_play);

			Uri uri = Uri.parse(mv);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/*");
			startActivity(intent);

			break;
		case R.id.btn_play_pause:
			if (!TextUtils.isEmpty(file_link)) {
				if (mPlayView.isPlay()) {
					mPlayView.pause();
					player.pause();
					mPlayPause.setBackgroundResource(R.drawable.fm_btn_play);
				} else {
					mPlayView.play();
					// Starting goes through message 1 rather than player.play(), so the first tap
					// can load the URL and start the timer.
					handler.sendEmptyMessage(1);
					mPlayPause.setBackgroundResource(R.drawable.fm_btn_pause);
				}

			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player = null;
		}
		mTimer.cancel();
	}
}
