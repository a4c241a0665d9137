/*
 * Tests the PushSong player with songs from the server's Make_Song list. song picks one with or
 * without an MV link. open registers a 125 s duration for that song's file with ShadowMediaPlayer
 * and starts the screen with the song as the "fg2_song" extra. The tests cover play and pause, the
 * time labels, seeking, closing while playing, and the MV button.
 */
package com.pelvivel.Mars_wz;

import android.content.Intent;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Fg2_song;
import com.pelvivel.Mars_wz.bean.ResponseObject_9;
import com.pelvivel.Mars_wz.fg_2_activity.PushSong;
import com.pelvivel.Mars_wz.music.view.MusicPlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.pelvivel.Mars_wz.Host.call;
import static com.pelvivel.Mars_wz.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushSongTest {

    /**
     * Reads page 1 of size 10. With withMv true it returns the first song whose MV field is
     * non-empty, otherwise the first with an empty one, and it fails if the page has none.
     */
    private Fg2_song song(boolean withMv) {
        for (Fg2_song s : new Gson().fromJson(call(All_Datas.datas.Make_Song, "page", "1", "size", "10"),
                ResponseObject_9.class).getFg2_songs()) {
            if (s.getFg2_songMv().isEmpty() != withMv) return s;
        }
        throw new AssertionError("no such song");
    }

    private ActivityController<PushSong> open(Fg2_song song) {
        // The shadow player needs registered MediaInfo for a data source to play it. 125000 ms is
        // the duration shown as "02:05", and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getFg2_songfile()),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PushSong.class).putExtra("fg2_song", song);
        return Robolectric.buildActivity(PushSong.class, i).setup();
    }

    @Before
    public void server() {
        Host.startServer();
    }

    @Test
    public void playsPausesSeeksAndShowsTimesAndCover() {
        ActivityController<PushSong> c = open(song(false));
        PushSong a = c.get();
        MusicPlayView disc = a.findViewById(R.id.layout_media_play_view);
        // The cover counts as loaded once the disc view has a background.
        assertTrue(Host.idleUntil(() -> disc.getBackground() != null, 5000));
        a.findViewById(R.id.btn_play_pause).performClick();
        Host.idle(200);
        assertTrue(disc.isPlay());
        assertEquals("02:05", text(a, R.id.all_time));
        // Playback must move the current-time label off "00:00".
        assertTrue(Host.idleUntil(() -> !text(a, R.id.time).equals("00:00"), 3000));
        a.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(disc.isPlay());
        SeekBar bar = a.findViewById(R.id.song_music_progress);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // Progress runs 0 to 100 over 125 s, truncated to whole seconds. 50 gives 62.5 s, shown
        // "01:02"; 56 gives 70 s, "01:10"; 4 gives 5 s, "00:05".
        String[][] seeks = {{"50", "01:02"}, {"56", "01:10"}, {"4", "00:05"}};
        for (String[] s : seeks) {
            seek.onProgressChanged(bar, Integer.parseInt(s[0]), true);
            seek.onStopTrackingTouch(bar);
            assertTrue(s[1], Host.idleUntil(() -> text(a, R.id.time).equals(s[1]), 3000));
        }
        // Playback was paused before seeking, so after 1.5 s of idling the time must still read
        // "00:05".
        Host.idle(1500);
        assertEquals("00:05", text(a, R.id.time));
        c.destroy();
    }

    @Test
    public void closingWhilePlayingDoesNotCrash() throws InterruptedException {
        ActivityController<PushSong> c = open(song(false));
        c.get().findViewById(R.id.btn_play_pause).performClick();
        Host.idle(300);
        // A real 600 ms wait on top of looper idling, so destroy comes after playback has run in
        // wall-clock time too. The idle after destroy runs pending work, and the test passes if
        // nothing throws.
        Thread.sleep(600);
        c.destroy();
        Host.idle(1000);
    }

    @Test
    public void mvOpensAVideoViewerOrSaysThereIsNone() {
        Fg2_song withMv = song(true);
        PushSong a = open(withMv).get();
        a.findViewById(R.id.fab_mv).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals(withMv.getFg2_songMv(), video.getDataString());
        PushSong none = open(song(false)).get();
        none.findViewById(R.id.fab_mv).performClick();
        assertTrue(Host.shows(none, "亲，这首歌没找到MV...", 2000));
        // A song without an MV shows the notice and starts nothing.
        assertNull(shadowOf(none).getNextStartedActivity());
    }
}
