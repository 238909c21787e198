// Stand-in for android-gif-drawable's GifDrawable: plays its frame while started by pulsing it, and rests when stopped.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.SystemClock;

public class GifDrawable extends DrawableWrapper implements Animatable {
    private static final long FRAME_MS = 50;
    private static final long BEAT_MS = 800;
    private boolean running;
    private long startTime;

    public GifDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private final Runnable nextFrame = this::invalidateSelf;

    @Override
    public void draw(Canvas canvas) {
        if (!running) {
            super.draw(canvas);
            return;
        }
        // Where the library decodes and plays GIF frames, this stub pulses the wrapped drawable:
        // sin(pi*phase) runs from 0 to 1 and back, so the scale grows to 1.15 and returns every
        // 800 ms.
        float phase = ((SystemClock.uptimeMillis() - startTime) % BEAT_MS) / (float) BEAT_MS;
        float scale = 1f + 0.15f * (float) Math.sin(Math.PI * phase);
        canvas.save();
        canvas.scale(scale, scale, getBounds().exactCenterX(), getBounds().exactCenterY());
        super.draw(canvas);
        canvas.restore();
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_MS);
    }
}
