package com.pelvivel.Mars_wz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Article;
import com.pelvivel.Mars_wz.bean.ResponseObject;
import com.pelvivel.Mars_wz.bean.ResponseObject_3;
import com.pelvivel.Mars_wz.bean.userInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the start command: the stand-in server, the main looper, started activities. */
public final class Host {

    private Host() {
    }

    public static void startServer() {
        StandInServer.start();
    }

    /** Makes a call to the stand-in server as the app would (a form POST) and gives its answer. */
    public static String call(String url, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Keys and values alternate; an odd count throws. Values are URL-encoded as UTF-8,
            // keys go as they are.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Sending a body turns the request into a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An error status makes getInputStream throw, which comes out as UncheckedIOException.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a fresh account with the password "password1" and gives its name. */
    public static String register() {
        // nanoTime keeps names distinct on a server that runs keep; the name is long enough for
        // the 8-character account rule.
        String account = "acct" + System.nanoTime();
        call(All_Datas.datas.URL_REGISTER, "userAccount", account, "passWord", "password1");
        return account;
    }

    /** A fresh account (see register) with these profile fields set, as the server keeps it. */
    public static userInfo account(String... fieldsAndValues) {
        // The new account's userAccount pair goes first, then the given pairs; the answer holds
        // the updated record.
        String[] kv = Stream.concat(Stream.of("userAccount", register()), Stream.of(fieldsAndValues)).toArray(String[]::new);
        return new Gson().fromJson(call(All_Datas.datas.ModifyInfo, kv), ResponseObject.class).getInfo();
    }

    /** The server's record of the account. */
    public static userInfo profile(String account) {
        return new Gson().fromJson(call(All_Datas.datas.URL_GET_WRITER, "userAccount", account), ResponseObject.class).getInfo();
    }

    /** Account from follows account to. */
    public static void follow(String from, String to) {
        call(All_Datas.datas.URL_ATTENTION, "attention", from, "bei_attention", to, "isattention", "1");
    }

    /** The article titled so in the server's answer to the call, or null. */
    public static Article article(String title, String url, String... keysAndValues) {
        // Gives the first article whose title matches exactly.
        for (Article a : new Gson().fromJson(call(url, keysAndValues), ResponseObject_3.class).getArticle()) {
            if (a.getTitel().equals(title)) {
                return a;
            }
        }
        return null;
    }

    /** A finger pulls the view down (dy > 0) or up (dy < 0). */
    public static void pull(View view, float dy) {
        // All four events share one down time, 50 ms apart, moving halfway and then the full
        // distance from the view's centre.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end, then a finger pulls the refresh layout up. */
    public static void pullUp(ViewGroup list, View refresh) {
        idle(100);
        // The first child's height is the full content height, so this scrolls to the very end.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        pull(refresh, -300);
    }

    /** Runs the main looper (its clock too) while background threads work, until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The timeout is real time. Each round moves the looper's clock 100 ms and then sleeps 20
        // ms, so HTTP threads get real time to answer.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after the looper has run, so its callbacks have had
            // their turn.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Runs the main looper for a while of real and looper time. */
    public static void idle(long ms) {
        // The condition is never true, so it always runs for the full time.
        idleUntil(() -> false, ms);
    }

    /** Launches the activity the app started last, as the system would. */
    public static <T extends Activity> T launchNext(Class<T> type) {
        // Taking the intent removes it from the queue. Nothing started, or another activity,
        // throws an AssertionError.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of every shown TextView of the activity's window, a line each. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** Runs the main looper until the activity's window shows the text. */
    public static boolean shows(Activity activity, String text, long timeoutMs) {
        return idleUntil(() -> screenText(activity).contains(text), timeoutMs);
    }

    /** The text of the activity's TextView with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when any ancestor is hidden, so a hidden group's whole subtree is left
        // out.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; each text ends its own line, so a label and its number read as
        // "赞\n0".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png (needs native graphics). */
    public static File savePng(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
