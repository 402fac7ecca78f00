/*
 * A ScrollView with pull-to-refresh. It inflates refresh_xscrollview_layout as its only child,
 * places a RefreshHeader in header_layout, and adds caller views to content_layout through
 * setView. While the view is at the top, finger moves resize the header by 1/1.8 of their travel.
 * On release past headerHeight, refreshing is set and onRefresh is called. A Scroller, stepped in
 * computeScroll, then animates the header to headerHeight while refreshing, or to 0 otherwise.
 * stopRefresh clears the flag and collapses the header. onViewScrolled goes to a caller's
 * RefreshScrollListener during pulls and animations.
 */
package com.evlavex.app.view.refreshScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.evlavex.app.R;

public class RefreshScrollView extends ScrollView implements AbsListView.OnScrollListener {

    private final static int SCROLLBACK_DOWN = 0;
    private RefreshHeader header;
    private RelativeLayout headerContent;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Natural height of header_content. It is both the pull distance that triggers a refresh and
     * the height the header holds while refreshing.
     */
    private int headerHeight;
    private RefreshScrollViewListener refreshListener;

    private int lastTouchY;
    private int lastTouchX;
    /**
     * -1 means no previous touch point is known, so the next event becomes the baseline and yields
     * a zero delta.
     */
    private float lastRawY = -1;

    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    private int scrollBack;
    private Scroller scroller;

    private LinearLayout rootLayout;
    private LinearLayout contentLayout;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height limit with a near-unbounded AT_MOST, so the view is
        // measured to the full height of its content. The shift keeps the size within the 30 bits
        // MeasureSpec leaves beside the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshScrollView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        rootLayout = (LinearLayout) View.inflate(context, R.layout.refresh_xscrollview_layout, null);
        contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content_layout);

        scroller = new Scroller(context, new DecelerateInterpolator());

        // Until a caller sets its own listener, scrollListener is this view. This view is not a
        // RefreshScrollListener, so notifyScrollListener does nothing.
        setOnScrollListener(this);

        header = new RefreshHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.header_content);

        // A spec of 0 is UNSPECIFIED, giving the natural height right away without waiting for
        // layout.
        headerContent.measure(0, 0);
        headerHeight = headerContent.getMeasuredHeight();

        LinearLayout headerLayout = (LinearLayout) rootLayout.findViewById(R.id.header_layout);
        headerLayout.addView(header);
        addView(rootLayout);
    }

    public void setView(View view) {
        if (null != rootLayout) {
            if (contentLayout == null) {
                contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content_layout);
            }
            contentLayout.addView(view);
            contentLayout.setFitsSystemWindows(true);
        }
    }

    /**
     * enable or disable pull refresh
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnabled = pullRefreshEnable;
        if (!this.pullRefreshEnabled) {
            // INVISIBLE hides the header content but keeps its space. Pulling still stretches and
            // springs back the header, since the touch code doesn't check this flag; only the
            // refresh is skipped.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void stopRefresh() {
        // Calls made while no refresh is running do nothing.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * set refresh listener
     */
    public void setIXScrollViewListener(RefreshScrollViewListener listener) {
        refreshListener = listener;
    }


    private void notifyScrollListener() {
        if (scrollListener instanceof RefreshScrollListener) {
            ((RefreshScrollListener) scrollListener).onViewScrolled(this);
        }
    }

    /**
     * set position of top down
     */
    private void pullHeader(float deltaY) {
        // Example: a header at 100 and a 45-pixel finger move (45 / 1.8 = 25) give 125. Upward
        // moves shrink it, down to the clamp at 0. The posted fullScroll runs after the new height
        // is laid out and keeps the scroll offset at the top, so the growing header stays in view.
        header.setVisibleHeight((int) deltaY + header.getVisibleHeight());
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollBack is only ever set to SCROLLBACK_DOWN, so each step copies the scroller's
            // current y into the header height.
            if (scrollBack == SCROLLBACK_DOWN) {
                header.setVisibleHeight(scroller.getCurrY());
            }
            // Redrawing calls computeScroll again, which steps the animation until
            // computeScrollOffset reports it finished.
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    /**
     * reset header view, if header view size is larger than height, it will rebounce to the size of height.
     */
    private void resetHeader() {
        int height = header.getVisibleHeight();
        if (height != 0) {
            // Three cases. When not refreshing, the header collapses to 0. When refreshing above
            // the threshold, it shrinks to headerHeight; e.g. with 300 and 180 it scrolls by -120
            // over 400 ms. When refreshing at or below the threshold, it stays put.
            if (!refreshing || height > headerHeight) {
                int finalHeight = 0;
                if (refreshing && height > headerHeight) {
                    finalHeight = headerHeight;
                }
                scrollBack = SCROLLBACK_DOWN;
                scroller.startScroll(0, height, 0, finalHeight - height, 400);
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Covers a gesture whose ACTION_DOWN went to a child, so this view first sees a move.
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                // The header moves only at the top, and only when it is already open (so upward
                // moves shrink it) or the finger moves down.
                if (isAtTop() && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    pullHeader(deltaY / 1.8f);
                    notifyScrollListener();
                }
                break;
            // Any action other than DOWN and MOVE counts as a release, including UP, CANCEL and a
            // second finger's down or up.
            default:
                lastRawY = -1;
                onPullRelease();
                break;
        }
        // The ScrollView still handles the event, so content scrolling works alongside the header
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                lastTouchX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int curY = (int) ev.getY();
                int deltaX = (int) ev.getX() - lastTouchX;
                int deltaY = curY - lastTouchY;

                // Deltas are measured from the down point, since lastTouch is not updated on
                // moves. The gesture is taken from children once vertical travel beats horizontal,
                // e.g. dx 5, dy 12; mostly horizontal drags stay with the child.
                if (curY != lastTouchY && Math.abs(deltaX) < Math.abs(deltaY)) {
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * on release, if the header is pulled past its height and refresh is enabled, start refreshing; then reset the header
     */
    private void onPullRelease() {
        if (isAtTop()) {

            // The check is strictly greater than the header height. Setting refreshing before
            // resetHeader makes the header park at headerHeight instead of collapsing.
            if (pullRefreshEnabled && !refreshing && header.getVisibleHeight() > headerHeight) {
                refreshing = true;
                triggerRefresh();
            }
            resetHeader();
        }
    }

    private boolean isAtTop() {
        // Counts as top when scrolled to the top, when the header is already pulled past its
        // height, or when the content is pushed down.
        return getScrollY() <= 0 || header.getVisibleHeight() > headerHeight || contentLayout.getTop() > 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        if (scrollListener != null) {
            scrollListener.onScroll(arg0, arg1, arg2, arg3);
        }
    }

    private void triggerRefresh() {
        if (pullRefreshEnabled) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }
}
