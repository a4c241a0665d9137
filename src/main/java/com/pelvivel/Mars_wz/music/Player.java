package com.pelvivel.Mars_wz.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays one song from a URL and keeps the given SeekBar at the playback position.
 */
public class Player {

    public MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private Handler handler = new Handler(Looper.getMainLooper());

    // Once a second, moves the SeekBar to the position while the song plays.
    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Long math keeps the product from overflowing int. For example, 60000 of
                    // 240000 ms with max 100 gives 25.
                    seekBar.setProgress((int) ((long) mediaPlayer.getCurrentPosition() * seekBar.getMax() / duration));
                }
            }
            // It reposts even while paused, so progress resumes after play(). Only stop() or the
            // next playUrl removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
    }

    // Loads the URL, prepares it before returning, and starts playing.
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare() blocks until the source is ready, so this call blocks the calling thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Removing first keeps a single update loop when playUrl is called again.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        handler.removeCallbacks(updateProgress);
        mediaPlayer.stop();
        // After release this Player cannot play again; a new one is needed.
        mediaPlayer.release();
    }
}
