/*
 * Tests the song-search screen against the server started by Host. Each search types a query, taps
 * search and waits for a text to appear. One test checks the two matches for RIVER, picks the
 * second, and checks result code 2, the returned extras, and that both returned URLs serve bytes.
 * The other checks the empty-query and no-match messages and the empty list after a failed search.
 */
package com.pelvivel.Mars_wz;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvivel.Mars_wz.music.Add_Music;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMusicTest {
    private Add_Music m;
    private ListView list;

    @Before
    public void open() {
        Host.startServer();
        m = Robolectric.buildActivity(Add_Music.class).setup().get();
        list = m.findViewById(R.id.add_music_list);
    }

    private boolean search(String query, String expected) {
        ((EditText) m.findViewById(R.id.add_music_query)).setText(query);
        m.findViewById(R.id.add_music_search).performClick();
        // Returns true once the text shows anywhere on the activity's visible views, or false
        // after 5 s.
        return Host.shows(m, expected, 5000);
    }

    @Test
    public void searchesAndPicksASong() throws Exception {
        assertTrue(search("RIVER", "River Lights - Ada Lin"));
        assertEquals(2, list.getCount());
        assertEquals("River Song - Old Kite", list.getItemAtPosition(0));
        // Position 1 is "River Lights - Ada Lin", so the extras must name that song and that
        // artist.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(Host.idleUntil(m::isFinishing, 5000));
        assertEquals(2, shadowOf(m).getResultCode());
        Intent r = shadowOf(m).getResultIntent();
        assertEquals("River Lights", r.getStringExtra("songname"));
        assertEquals("Ada Lin", r.getStringExtra("artistname"));
        for (String k : new String[]{"album_500_500", "file_link"})
            assertTrue(k, new URL(r.getStringExtra(k)).openStream().readAllBytes().length > 0);
    }

    @Test
    public void refusesEmptyQueryAndTellsNoMatch() {
        assertTrue(search("", "请输入歌名！"));
        assertTrue(search("mira", "Morning Tea - Mira Sun"));
        assertTrue(search("zzzz", "没有找到这首歌！"));
        assertEquals(0, list.getCount());
    }
}
