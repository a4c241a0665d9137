/*
 * Drives MainActivity under Robolectric. Each test builds a fresh activity after Host.startServer,
 * clicks views by id, and then checks either which content is visible or which activity the shadow
 * recorded as started next. shownTabs turns the visibility of three tab roots into a digit string.
 * The login test feeds results back through the shadow to check that only result code 1 shows the
 * cached profile.
 */
package com.pelvivel.Mars_wz;

import android.content.Intent;
import android.widget.TextView;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.main.WriteActivity;
import com.pelvivel.Mars_wz.main.widget.MainActivity;
import com.pelvivel.Mars_wz.nav_activity.FeedbackActivity;
import com.pelvivel.Mars_wz.nav_activity.LoginActivity;
import com.pelvivel.Mars_wz.nav_activity.ResetPassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Host.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the given tab and idles 200 ms so the switch settles. It returns one digit per root,
     * in the order articles, songs, me, with 1 for shown and 0 for hidden; for example, tab_me
     * gives "001".
     */
    private String shownTabs(int tab) {
        main.findViewById(tab).performClick();
        Host.idle(200);
        String shown = "";
        for (int id : new int[]{R.id.fg1_LL, R.id.fg2_LL, R.id.f3_tvName}) {
            shown += main.findViewById(id).isShown() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void tabsSwitchAndEntriesOpenTheirScreens() {
        // Each expected string differs from the one before, so a tab that ignores its click leaves
        // the old digits and fails.
        assertEquals("001", shownTabs(R.id.tab_me));
        assertEquals("010", shownTabs(R.id.tab_song));
        assertEquals("100", shownTabs(R.id.tab_article));
        int[] entries = {R.id.main_write, R.id.main_feedback, R.id.main_reset};
        Class<?>[] screens = {WriteActivity.class, FeedbackActivity.class, ResetPassword.class};
        // entries and screens are paired by index. getNextStartedActivity removes the intent it
        // returns, so each click is checked against its own start.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loginResultOneShowsTheCachedProfile() {
        main.findViewById(R.id.main_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The nanoTime suffix makes the name unlike any left by earlier tests, so a match at the
        // end can only come from this save.
        String name = "name" + System.nanoTime();
        All_Datas.saveData(main, "1", name, "acct" + System.nanoTime(), "", "", "", "", "", "", "");
        TextView me = main.findViewById(R.id.f3_tvName);
        // Result code 0 must leave the name unchanged. Only the later code 1 result brings in the
        // name cached by saveData.
        shadowOf(main).receiveResult(login.intent, 0, new Intent());
        assertNotEquals(name, me.getText().toString());
        shadowOf(main).receiveResult(login.intent, 1, new Intent());
        assertEquals(name, me.getText().toString());
    }
}
