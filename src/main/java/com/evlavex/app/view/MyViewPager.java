package com.evlavex.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * ViewPager for a banner inside a list row: while a finger is on it, the list does not take the
 * gesture over, so sideways swipes turn the pages.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = ev.getActionMasked();
            // Asking on DOWN keeps every ancestor from intercepting the rest of this gesture,
            // including sideways moves.
            if (action == MotionEvent.ACTION_DOWN) {
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The request is lifted when the gesture ends, so the next touch outside the pager
                // can scroll the list again.
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        // The pager still handles every event itself.
        return super.dispatchTouchEvent(ev);
    }
}
