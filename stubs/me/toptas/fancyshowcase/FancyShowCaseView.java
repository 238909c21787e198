// Stands in for FancyShowCaseView (me.toptas.fancyshowcase): dims the activity, leaves a circle
// around the focused view clear, shows a custom layout on top and goes away when touched.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.DismissListener;

public class FancyShowCaseView extends FrameLayout {

    public interface OnViewInflateListener {
        void onViewInflated(View view);
    }

    public final Activity activity;
    public View focusView;
    public int customLayout;
    public OnViewInflateListener inflateListener;
    public DismissListener dismissListener;
    public boolean closeOnTouch = true;
    public double radiusFactor = 1d;
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        dimPaint.setColor(0xB2000000);
    }

    public void show() {
        if (customLayout != 0) {
            View view = LayoutInflater.from(activity).inflate(customLayout, this, true);
            if (inflateListener != null) {
                inflateListener.onViewInflated(view);
            }
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // The overlay appears at once here, while the library animates it in by default.
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // The overlay goes at once here, with none of the exit animation the library runs by
            // default.
            parent.removeView(this);
        }
        if (dismissListener != null) {
            // The id is always null in this stub, while the library passes the id given with
            // showOnce, which this builder has no setter for.
            dismissListener.onDismiss(null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.INVERSE_WINDING);
        if (focusView != null) {
            int[] target = new int[2];
            int[] own = new int[2];
            focusView.getLocationInWindow(target);
            getLocationInWindow(own);
            float cx = target[0] - own[0] + focusView.getWidth() / 2f;
            float cy = target[1] - own[1] + focusView.getHeight() / 2f;
            float radius = (float) (Math.hypot(focusView.getWidth(), focusView.getHeight()) / 2 * radiusFactor);
            path.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, dimPaint);
    }

    public static class Builder {

        public final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            view.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder focusCircleRadiusFactor(double radiusFactor) {
            view.radiusFactor = radiusFactor;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.customLayout = layoutResource;
            view.inflateListener = listener;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            view.dismissListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
