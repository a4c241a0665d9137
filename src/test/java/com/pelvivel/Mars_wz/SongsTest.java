/*
 * Tests the song list on the main screen's song tab. The first load fills 8 rows, and pulling up
 * loads the last page with its notice. Tapping a row opens PushSong with that song. The second
 * test stops StandInServer around chosen loads to show the failure view, and checks that a failed
 * load does not skip a page.
 */
package com.pelvivel.Mars_wz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvivel.Mars_wz.bean.Fg2_song;
import com.pelvivel.Mars_wz.fg_2_activity.PushSong;
import com.pelvivel.Mars_wz.main.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    @Test
    public void pagesTheSongsAndOpensOne() {
        Host.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_song).performClick();
        ViewGroup list = main.findViewById(R.id.fg2_recyclerView);
        // Rows are counted in the list view's first child, which holds them.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 8, 10000));
        Host.pullUp(list, main.findViewById(R.id.fg2_swipe_refresh_widget));
        assertTrue(Host.shows(main, "最后一页到了！", 10000));
        // 8 rows from page one plus 2 more gives 10, the whole list, ending with the last-page
        // notice.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 10, 10000));
        View last = rows.getChildAt(9);
        last.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PushSong.class.getName(), intent.getComponent().getClassName());
        // The tapped row's label and the song in the intent extra must both be the tenth song.
        assertEquals("Last Train Home", ((TextView) last.findViewById(R.id.fg2_songname)).getText().toString());
        assertEquals("Last Train Home", ((Fg2_song) intent.getSerializableExtra("fg2_song")).getFg2_songname());
    }

    @Test
    public void failedLoadsLoseNoPage() {
        Host.startServer();
        // Stopped before the activity exists, so the first load, made when the tab is clicked,
        // fails.
        StandInServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View failed = main.findViewById(R.id.f2_shibai);
        try {
            main.findViewById(R.id.tab_song).performClick();
            assertTrue(Host.idleUntil(failed::isShown, 10000));
        } finally {
            StandInServer.start();
        }
        ViewGroup list = main.findViewById(R.id.fg2_recyclerView);
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        View refresh = main.findViewById(R.id.fg2_swipe_refresh_widget);
        Host.pullUp(list, refresh);
        // After the restart the pull yields 8 rows, the first page, so the failed first load did
        // not count as a loaded page.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 8, 10000));
        StandInServer.stop();
        try {
            Host.pullUp(list, refresh);
            assertTrue(Host.idleUntil(failed::isShown, 10000));
        } finally {
            StandInServer.start();
        }
        Host.pullUp(list, refresh);
        // The second failure also keeps its place: the next pull reaches 10, not more and not
        // fewer.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 10, 10000));
    }
}
