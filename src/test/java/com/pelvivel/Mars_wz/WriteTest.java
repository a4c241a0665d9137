/*
 * Robolectric tests of the article editor, run against the local server that Host.startServer()
 * brings up before each test. checks() drives the release and add-image guards: logged out, an
 * empty title or body, and a submit with the server stopped. publishesWithImageAndMusic() attaches
 * a song and an uploaded picture through activity results, confirms, and polls until the server
 * holds the article.
 */
package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.main.WriteActivity;
import com.pelvivel.Mars_wz.music.Add_Music;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteTest {
    /**
     * Unique per test instance (clock modulo 10^8), so stored() finds this run's article rather
     * than an older one.
     */
    private final String title = "W" + System.nanoTime() % 100000000;

    @Before
    public void server() {
        Host.startServer();
    }

    private WriteActivity open() {
        return Robolectric.buildActivity(WriteActivity.class).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Article stored() {
        // Looks up the article by this test's title, with page 1 and size 50 passed as name/value
        // pairs.
        return Host.article(title, All_Datas.datas.URL_MAKE_ARTICLE, "page", "1", "size", "50");
    }

    @Test
    public void checks() {
        WriteActivity w = open();
        w.findViewById(R.id.id_write_release).performClick();
        assertTrue(Host.shows(w, "您还未登录！", 5000));
        // Lets 2000 ms pass so the previous message can go before the next click expects the same
        // text.
        Host.idle(2000);
        w.findViewById(R.id.id_addImg).performClick();
        assertTrue(Host.shows(w, "您还未登录！", 5000));
        assertNull(shadowOf(w).getNextStartedActivity());

        // Saves a logged-in user with a fresh account name, then opens the editor anew so it
        // starts with that state.
        All_Datas.saveData(w, "1", "Ann", "acct" + System.nanoTime(), "", "", "", "", "", "", "");
        w = open();
        // Title alone, then body alone, must each be rejected; only both reach the confirm dialog.
        type(w, R.id.id_write_title, title);
        w.findViewById(R.id.id_write_release).performClick();
        assertTrue(Host.shows(w, "输入不能为空！", 5000));
        Host.idle(2000);
        type(w, R.id.id_write_title, "");
        type(w, R.id.id_write_content, "body");
        w.findViewById(R.id.id_write_release).performClick();
        assertTrue(Host.shows(w, "输入不能为空！", 5000));

        Host.idle(2000);
        type(w, R.id.id_write_title, title);
        w.findViewById(R.id.id_write_release).performClick();
        assertTrue(Host.shows(w, "确认提交并审核？", 5000));
        // Confirming with the server stopped must give the network error, not success; the finally
        // block restarts the server for later tests.
        StandInServer.stop();
        try {
            find(w.getWindow().getDecorView(), "确定").performClick();
            assertFalse(Host.screenText(w).contains("提交成功！"));
            assertTrue(Host.shows(w, "请检查网络！", 10000));
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void publishesWithImageAndMusic() throws Exception {
        All_Datas.saveData(RuntimeEnvironment.getApplication(), "1", "Ann", Host.register(), "", "", "", "", "", "", "");
        WriteActivity w = open();

        w.findViewById(R.id.write_add_music).performClick();
        IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(Add_Music.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2, pick.requestCode);
        // The music result comes back with result code 2, not RESULT_OK, carrying cover, song,
        // artist and file link.
        shadowOf(w).receiveResult(pick.intent, 2, new Intent().putExtra("album_500_500", "http://127.0.0.1/standin/album1.png")
                .putExtra("songname", "Morning Tea").putExtra("artistname", "Mira Sun").putExtra("file_link", "http://127.0.0.1/standin/album1.wav"));

        // A real PNG file gives the image picker result a readable Uri to upload.
        File png = new File(w.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        type(w, R.id.id_write_title, title);
        type(w, R.id.id_write_content, "Hi");
        w.findViewById(R.id.id_addImg).performClick();
        IntentForResult image = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(1, image.requestCode);
        shadowOf(w).receiveResult(image.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        EditText content = w.findViewById(R.id.id_write_content);
        // matches() needs the whole text: the img tag then Hi, or Hi then the tag, the tag
        // pointing at a digits-named .png under /upload/.
        String tag = "<img src=\"http://[^\"]+/upload/\\d+\\.png\" />";
        assertTrue(Host.idleUntil(() -> content.getText().toString().matches(tag + "Hi|Hi" + tag), 5000));

        w.findViewById(R.id.id_write_release).performClick();
        assertTrue(Host.shows(w, "确认提交并审核？", 5000));
        find(w.getWindow().getDecorView(), "确定").performClick();
        assertTrue(Host.shows(w, "提交成功！通过审核后即可显示", 5000));
        // Publishing finishes asynchronously, so the server is polled for up to 5000 ms; the
        // stored content must equal the editor text, tag included.
        assertTrue(Host.idleUntil(() -> stored() != null, 5000));
        assertEquals(content.getText().toString(), stored().getContent());
    }

    /**
     * Depth-first search for the first Button with exactly this text; null when none matches, so a
     * missing dialog button fails at performClick().
     */
    private static View find(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
