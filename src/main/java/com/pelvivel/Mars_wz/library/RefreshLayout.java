/*
 * Wraps a scrolling child and turns a long vertical drag at its edges into a refresh request. At
 * touch-down, onInterceptTouchEvent records where the gesture starts and whether the child can
 * still scroll each way. On each move it asks pull whether the drag qualifies; once it does, the
 * gesture is taken from the child, and onTouchEvent fires the listener on release. mRefreshing
 * blocks new pulls until setRefreshing(false) is called, so the listener's owner must call it when
 * loading ends.
 */
package com.pelvivel.Mars_wz.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 上拉加载、下拉刷新的控件：包住一个列表（RecyclerView）。
 * A pull down past 64dp that starts while the list is at its top gives onRefresh(TOP); a pull up
 * that starts while it is at its bottom gives onRefresh(BOTTOM); each only where the direction set
 * allows it. A spinner shows (at the top or the bottom) while refreshing.
 */
public class RefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(SwipyRefreshLayoutDirection direction);
	}

	private final ProgressBar mSpinner;
	/**
	 * This is 64dp in pixels; e.g. density 2 gives 128, so a drag must cover more than 128 px.
	 */
	private final float mThreshold;
	private View mTarget;
	private OnRefreshListener mListener;
	/**
	 * TOP allows only the pull-down refresh, BOTTOM only the pull-up refresh, and any other value
	 * allows both.
	 */
	private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
	private boolean mRefreshing;
	private float mDownY;
	private boolean mAtTop, mAtBottom;
	// 当前手势已满足的刷新方向，null表示还没有
	private SwipyRefreshLayoutDirection mPull;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThreshold = 64 * getResources().getDisplayMetrics().density;
		mSpinner = new ProgressBar(context);
		mSpinner.setIndeterminate(true);
		mSpinner.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first XML child is the scroll target and must exist. The spinner is added after it,
		// so the spinner draws on top.
		mTarget = getChildAt(0);
		addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setDirection(SwipyRefreshLayoutDirection direction) {
		mDirection = direction;
	}

	/** Tints the spinner with the first colour resource. */
	public void setColorScheme(int... colorResIds) {
		// Uses only colorResIds[0], so at least one id must be passed.
		mSpinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		mSpinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	/** The refresh this drag qualifies for, or null. */
	private SwipyRefreshLayoutDirection pull(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		if (mRefreshing) {
			return null;
		}
		// Example: with mThreshold 128, a touch down at 100 and a move to 250 give dy 150, which
		// is more than 128; with the child at its top, this returns TOP.
		if (dy > mThreshold && mAtTop && mDirection != SwipyRefreshLayoutDirection.BOTTOM) {
			return SwipyRefreshLayoutDirection.TOP;
		}
		if (dy < -mThreshold && mAtBottom && mDirection != SwipyRefreshLayoutDirection.TOP) {
			return SwipyRefreshLayoutDirection.BOTTOM;
		}
		return null;
	}

	/** 子控件滚动时不能关掉本控件的拦截，是否刷新由 onInterceptTouchEvent 判断 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		// Does not call super, so this layout never records the child's request and still sees its
		// moves; only the ancestors receive the request.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			// The edge state is captured only at touch-down, so a pull counts only if it starts at
			// the edge.
			mAtTop = !mTarget.canScrollVertically(-1);
			mAtBottom = !mTarget.canScrollVertically(1);
			mPull = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mPull = pull(ev);
		}
		return mPull != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// mPull is recomputed only while it is unset, so a drag that once passed the threshold
		// still refreshes on release even if it moves back.
		if (mPull == null && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
			mPull = pull(ev);
		}
		if (action == MotionEvent.ACTION_UP && mPull != null) {
			LayoutParams lp = (LayoutParams) mSpinner.getLayoutParams();
			// The spinner moves to the edge that was pulled.
			lp.gravity = (mPull == SwipyRefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM)
					| Gravity.CENTER_HORIZONTAL;
			mSpinner.setLayoutParams(lp);
			setRefreshing(true);
			if (mListener != null) {
				mListener.onRefresh(mPull);
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mPull = null;
		}
		// Always returns true, so this layout keeps receiving the rest of the gesture.
		return true;
	}
}
