/*
 * Feeds RefreshScrollView two identical pulls of synthetic touches with no refresh ended in
 * between. It expects the listener's refresh callback to fire once.
 */
package com.evlavex.app.view.refreshScrollView;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefreshScrollViewTest {

    @Test
    public void aSecondPullWhileRefreshingStartsNoSecondRefresh() {
        RefreshScrollView view = new RefreshScrollView(RuntimeEnvironment.getApplication());
        int[] refreshes = {0};
        view.setIXScrollViewListener(() -> refreshes[0]++);
        for (int pull = 0; pull < 2; pull++) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Each pull goes down at y 0, then moves and lifts at y 1000, a 1000-pixel
                // downward drag at x 100.
                view.onTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
            }
        }
        assertEquals(1, refreshes[0]);
    }
}
