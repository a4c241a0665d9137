package com.pelvivel.Mars_wz;

import com.pelvivel.Mars_wz.main.StartActivity;
import com.pelvivel.Mars_wz.main.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: the app as its users start it, on Robolectric as the host,
 * against the stand-in server. Prints each screen's text and writes its PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The NATIVE graphics mode on the class makes the saved PNGs hold drawn pixels.
     */
    @Test
    public void start() throws Exception {
        Host.startServer();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Gives the start image time to show before its capture.
        Host.idle(1500);
        show(start, "start");
        // The result is not asserted, because this is a start command, not a check.
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        MainActivity main = Host.launchNext(MainActivity.class);
        int[] tabs = {R.id.tab_article, R.id.tab_song, R.id.tab_me};
        String[] names = {"main-articles", "main-songs", "main-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Waits 3 s per tab so its content loads before the capture.
            Host.idle(3000);
            show(main, names[i]);
        }
    }

    private static void show(android.app.Activity activity, String name) throws Exception {
        System.out.println("==== " + activity.getClass().getSimpleName() + " -> " + Host.savePng(activity, name));
        System.out.println(Host.screenText(activity));
    }
}
