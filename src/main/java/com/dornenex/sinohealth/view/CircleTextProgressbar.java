/*
 * reStart sets the remaining time to the full time given by setTimeMillis and posts a tick one
 * second later. Each tick subtracts a second, clamps at zero, redraws, reports the whole seconds
 * left, and posts itself again while time remains. onDraw draws a gray full ring and then, in the
 * text color, an arc for the remaining share starting at the top. setTimeMillis should come before
 * reStart, and stop cancels the pending tick while keeping the remaining time.
 */
package com.dornenex.sinohealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A countdown shown as a ring that empties around its text. Each second it tells the listener how many
 * seconds are left, ending with 0.
 */
public class CircleTextProgressbar extends TextView {
    private static final long TICK_MS = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private long timeMillis;
    private long leftMillis;
    private int listenerWhat;
    private OnCountdownProgressListener progressListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 3000 ms the listener hears 2, 1 and 0, and the chain stops after 0. The clamp
            // keeps the value from going below zero when the time is not a whole number of
            // seconds.
            leftMillis = Math.max(0, leftMillis - TICK_MS);
            invalidate();
            if (progressListener != null) {
                progressListener.onProgress(listenerWhat, (int) (leftMillis / 1000));
            }
            if (leftMillis > 0) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels with the screen density.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.progressListener = listener;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /** Starts the countdown from the full time. */
    public void reStart() {
        // Cancels any pending tick first, so repeated calls never run two chains at once.
        stop();
        leftMillis = timeMillis;
        setText((leftMillis / 1000) + "s");
        invalidate();
        postDelayed(tick, TICK_MS);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the bounds, so insetting by half its width keeps the whole
        // ring inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawOval(ringBounds, ringPaint);
        ringPaint.setColor(getCurrentTextColor());
        // At 30000 ms total with 7500 ms left, the arc sweeps 90 degrees clockwise from the top.
        // The Math.max makes a total of 0 draw no arc.
        canvas.drawArc(ringBounds, -90, 360f * leftMillis / Math.max(1, timeMillis), false, ringPaint);
        // The text is drawn after the ring, so it sits on top.
        super.onDraw(canvas);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int secondsLeft);
    }
}
