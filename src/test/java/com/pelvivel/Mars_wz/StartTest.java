/*
 * Tests the StartActivity splash in three network states. Each waits for it to queue the next
 * activity, launches MainActivity and checks that the splash is finishing. With the server
 * reachable, the image must become the 90 px wide bitmap from the server; when it is stopped or
 * the device is offline, the bundled R.drawable.start must show.
 */
package com.pelvivel.Mars_wz;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.pelvivel.Mars_wz.main.StartActivity;
import com.pelvivel.Mars_wz.main.widget.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.startServer();
    }

    private StartActivity startAndWait() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so launchNext can still take it; up to
        // 10 s are allowed.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Host.launchNext(MainActivity.class);
        assertTrue(start.isFinishing());
        return start;
    }

    private static void assertBundledImage(StartActivity start) {
        ImageView iv = start.findViewById(R.id.iv_start);
        // getCreatedFromResId tells a drawable built from the bundled resource apart from a
        // downloaded bitmap.
        assertEquals(R.drawable.start, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsAServerImageThenOpensMain() {
        ImageView iv = startAndWait().findViewById(R.id.iv_start);
        // The served image is recognised by its 90 px width.
        assertTrue(Host.idleUntil(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 90, 5000));
    }

    @Test
    public void serverOutOfReachShowsTheBundledImageThenOpensMain() {
        StandInServer.stop();
        try {
            assertBundledImage(startAndWait());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void offlineShowsTheBundledImageThenOpensMain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection while StandInServer still runs;
        // the bundled image must show anyway.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertBundledImage(startAndWait());
    }
}
