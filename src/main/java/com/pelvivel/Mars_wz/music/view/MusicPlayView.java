/*
 * Draws a dark translucent disc with a white hub and a white groove line in the middle of the
 * view. While playing, a view animation turns the whole view without end. play starts the turn and
 * pause stops it; each sets the flag that isPlay reports.
 */
package com.pelvivel.Mars_wz.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A record disc drawn over the view's background; it turns while the music plays.
 */
public class MusicPlayView extends View {

    private boolean isPlay = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MusicPlayView(Context context) {
        super(context);
    }

    public MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 60% of the smaller half-side, so the disc always fits: a 200×100 view
        // gives r = 0.6 × 50 = 30.
        float r = Math.min(cx, cy) * 0.6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCC111111);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r / 6, paint);
        // A groove mark, so the turning can be seen.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 20);
        canvas.drawLine(cx, cy - r / 3, cx, cy - r * 0.9f, paint);
    }

    public void play() {
        isPlay = true;
        // The 0.5/0.5 pivots relative to the view turn it about its own center, which is where
        // onDraw puts the disc. One turn takes 10 s at an even speed.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void pause() {
        isPlay = false;
        // Removing the animation makes the view draw at its unturned angle again. It does not keep
        // the angle it had reached.
        clearAnimation();
    }

    public boolean isPlay() {
        return isPlay;
    }
}
