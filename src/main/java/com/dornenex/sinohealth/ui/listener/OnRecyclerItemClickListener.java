/*
 * The constructor builds one GestureDetector tied to the given RecyclerView. The intercept
 * callback feeds it every event, and its tap and long-press hooks look up the row under the
 * event's point and pass that row's ViewHolder to the abstract handlers. Subclasses provide
 * onItemClick and onItemLongClick; a tap or press over empty space reaches neither.
 */
package com.dornenex.sinohealth.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns the RecyclerView's touch events into a tap or a long press on the row under the finger.
 * The events are only watched, never consumed, so child views and dragging still get them.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public RecyclerView recyclerView;
    public GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = findViewHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // Only tells the detector the tap was seen; it has no effect on the RecyclerView's
                // own touch handling.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = findViewHolder(e);
                if (vh != null) {
                    onItemLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        // Uses coordinates in the RecyclerView's own frame, as findChildViewUnder expects. A point
        // between rows or past the last row gives null.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the RecyclerView keeps calling this method for every event and
        // never routes events to onTouchEvent below, so the detector is fed from here.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * There is nothing to reset, because this listener never takes over the stream.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
