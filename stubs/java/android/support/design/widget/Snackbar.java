package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Android support design library's Snackbar (not served by any registry): a dark
 * bar with the text and an optional action button at the bottom of the window's content frame,
 * removed after its duration. A new bar on the same window replaces the old one.
 */
public final class Snackbar {

    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Object BAR_TAG = new Object();

    private final ViewGroup mParent;
    private final LinearLayout mBar;
    private final int mDuration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        Context context = parent.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        mBar = new LinearLayout(context);
        mBar.setTag(BAR_TAG);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0xFF323232);
        mBar.setElevation(6 * dp);
        mBar.setPadding((int) (16 * dp), (int) (6 * dp), (int) (8 * dp), (int) (6 * dp));
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        mBar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** The bar goes into the window's content frame found from the view's root, or the root itself. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) root;
        return new Snackbar(parent, text, duration);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(mBar.getContext());
        action.setText(text);
        action.setTextColor(0xFFFFC107);
        action.setBackgroundColor(Color.TRANSPARENT);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        mBar.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        for (int i = mParent.getChildCount() - 1; i >= 0; i--) {
            if (mParent.getChildAt(i).getTag() == BAR_TAG) {
                mParent.removeViewAt(i);
            }
        }
        mParent.addView(mBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Any duration other than LENGTH_LONG is dismissed after 1500 ms here. The library's
        // LENGTH_INDEFINITE bar stays until it is dismissed.
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, mDuration == LENGTH_LONG ? 2750 : 1500);
    }

    private void dismiss() {
        mParent.removeView(mBar);
    }
}
