/*
 * Unlike the support library's animated circle that moves down with the drag, a plain
 * indeterminate ProgressBar here only shows or hides with setRefreshing().
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the Android support library's SwipeRefreshLayout (not served by any registry): wraps
 * one content child; a downward drag past 64dp that starts while the child is at its top calls
 * onRefresh(), and a spinner shows at the top while refreshing.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    private final float mThreshold;
    private View mTarget;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mAtTop;
    private boolean mPulled;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = 64 * getResources().getDisplayMetrics().density;
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = getChildAt(0);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Tints the spinner with the first colour resource. */
    public void setColorScheme(int... colorResIds) {
        // Only the first colour is used here, while the support library cycles its spinner through
        // all the colours given.
        mSpinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    private boolean pulled(MotionEvent ev) {
        return !mRefreshing && mAtTop && ev.getY() - mDownY > mThreshold;
    }

    /** The child's scrolling may not switch off this layout's intercept: onInterceptTouchEvent decides. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mAtTop = !mTarget.canScrollVertically(-1);
            mPulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPulled = pulled(ev);
        }
        return mPulled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            mPulled = mPulled || pulled(ev);
        }
        if (action == MotionEvent.ACTION_UP && mPulled) {
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulled = false;
        }
        return true;
    }
}
