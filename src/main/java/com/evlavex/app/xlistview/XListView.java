/*
 * A ListView with pull-down refresh through an XListViewHeader and pull-up load-more through an
 * XListViewFooter. The footer is added on the first setAdapter call. Drags at the first row resize
 * the header by 1/1.8 of finger travel and update its state; drags at the last row grow the
 * footer's bottom margin. On release, passing headerHeight fires onPullRefresh and passing a
 * 50-pixel margin fires onLoadMore. A Scroller, stepped in computeScroll, then springs the header
 * or footer back, while a frame animation plays in the header image. The list keeps itself as the
 * platform scroll listener, caches the item count and forwards callbacks to the caller's listener.
 */
package com.evlavex.app.xlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evlavex.app.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	private Context context;
	private float lastRawY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private XListViewListener listener;
	private XListViewHeader header;
	private ImageView headerImage;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing = false;
	private boolean loading;
	private boolean adapterSet = false;
	/**
	 * Filled from header_content's height on the first layout pass. It is 0 before then, so any
	 * positive pull exceeds it.
	 */
	int headerHeight;
	private int totalItemCount;
	private XListViewFooter footer;
	RelativeLayout headerContent;
	/**
	 * Tells computeScroll whether the running scroller drives the header height or the footer
	 * margin.
	 */
	private int scrollAction;

	private static final int STATE_SCROLL_TO_REFRESH = 0;
	private static final int STATE_RELEASE_TO_REFRESH = 1;
	private static final int STATE_REFRESHING = 2;

	private static final int SCROLL_TO_UP_REFRESHING = 0;
	private static final int SCROLL_TO_BOTTOM_LOADING = 1;

	private final static float OFFSET_RADIO = 1.8f;

	private int frameIndex = 0;
	// 帧动画
	private AnimationDrawable animation;
	// 单个动画帧
	private Drawable[] frames;

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		animation = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.rocket2);
		initFrames(context);
		this.context = context;
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Going through super bypasses the override below, so this list always receives onScroll
		// and can track totalItemCount. The caller's listener is stored separately.
		super.setOnScrollListener(this);

		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerImage = (ImageView) header.findViewById(R.id.iv_header);
		// The header is added in the constructor, before any adapter; older platform releases
		// require headers to be added before setAdapter.
		addHeaderView(header);

		footer = new XListViewFooter(context);
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Runs once: the listener removes itself after reading the laid-out
						// height.
						headerHeight = headerContent.getHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});
	}

	private void initFrames(Context context) {
		Drawable frame0 = context.getResources().getDrawable(R.drawable.rocket20);
		Drawable frame1 = context.getResources().getDrawable(R.drawable.rocket21);
		Drawable frame2 = context.getResources().getDrawable(R.drawable.rocket22);
		Drawable frame3 = context.getResources().getDrawable(R.drawable.rocket23);
		Drawable frame4 = context.getResources().getDrawable(R.drawable.rocket24);
		Drawable frame5 = context.getResources().getDrawable(R.drawable.rocket25);
		Drawable frame6 = context.getResources().getDrawable(R.drawable.rocket26);
		Drawable frame7 = context.getResources().getDrawable(R.drawable.rocket27);
		Drawable frame8 = context.getResources().getDrawable(R.drawable.rocket28);
		Drawable frame9 = context.getResources().getDrawable(R.drawable.rocket29);
		Drawable frame10 = context.getResources().getDrawable(R.drawable.rocket31);
		Drawable frame11 = context.getResources().getDrawable(R.drawable.rocket32);
		Drawable frame12 = context.getResources().getDrawable(R.drawable.rocket33);
		Drawable frame13 = context.getResources().getDrawable(R.drawable.rocket34);
		Drawable frame14 = context.getResources().getDrawable(R.drawable.rocket35);
		frames = new Drawable[15];
		frames[0] = frame0;
		frames[1] = frame1;
		frames[2] = frame2;
		frames[3] = frame3;
		frames[4] = frame4;
		frames[5] = frame5;
		frames[6] = frame6;
		frames[7] = frame7;
		frames[8] = frame8;
		frames[9] = frame9;
		frames[10] = frame10;
		frames[11] = frame11;
		frames[12] = frame12;
		frames[13] = frame13;
		frames[14] = frame14;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag adds the footer only once, however often setAdapter is called. It is added
		// before super.setAdapter so the footer is wrapped in with the adapter.
		if (!adapterSet) {
			adapterSet = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends a running refresh: the header collapses and a later pull can refresh again.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	public void stopLoadMore() {
		// Collapses the footer and drops its click handler but leaves loading true. A later
		// setPullLoadEnable(true) clears it and shows the footer again.
		footer.hideContent();
		footer.setOnClickListener(null);
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footer.hideContent();
			footer.setOnClickListener(null);
		} else {
			loading = false;
			footer.showContent();
			footer.setState(XListViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setRefreshTime(String time) {

	}

	private void notifyScrollListener() {
		if (scrollListener instanceof XListViewScrollListener) {
			((XListViewScrollListener) scrollListener).onViewScrolled(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Example: a 36-pixel move becomes 20. A header at 150 grows to 170, which is above a
		// headerHeight of 160, so the state becomes release-to-refresh.
		int newHeight = (int) delta + header.getVisiableHeight();
		header.setVisiableHeight(newHeight);
		if (pullRefreshEnabled && !refreshing) {
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(STATE_RELEASE_TO_REFRESH);
			} else {
				header.setState(STATE_SCROLL_TO_REFRESH);
			}
		}
		// Keeps the list pinned to the first row so the growing header stays on screen.
		setSelection(0);
	}

	/**
	 * reset header view, if header view size is larger than height, it will
	 * rebounce to the size of height.
	 */
	private void resetHeader() {
		int height = header.getVisiableHeight();
		if (height == 0)
			return;
		// A running refresh at or below the threshold holds its height. Otherwise the header
		// animates over one second to headerHeight while refreshing, or to 0 otherwise; e.g. an
		// idle 90 scrolls by -90.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollAction = SCROLL_TO_UP_REFRESHING;
		scroller.startScroll(0, height, 0, finalHeight - height, 1000);
		invalidate();
		// The header image appears and its frame animation starts with each spring-back.
		// computeScroll hides it again once the header shrinks to the image's height.
		headerImage.setVisibility(VISIBLE);
		headerImage.setBackgroundDrawable(animation);
		startFrameAnimation();
	}

	private void updateFooterMargin(float delta) {
		int newMargin = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loading) {
			// Example: a margin of 40 pulled by 18 becomes 58, which is above 50, so the footer
			// shows its ready state. Hint states change only while loading is enabled and nothing
			// is loading.
			if (newMargin > 50) {
				footer.setState(XListViewFooter.STATE_READY);
			} else {
				footer.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// Negative margins are ignored by the footer, which keeps its previous value.
		footer.setBottomMargin(newMargin);
	}

	private void resetFooter() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollAction = SCROLL_TO_BOTTOM_LOADING;
			// Animates the margin from its current value down to 0 over one second.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 1000);
			invalidate();
		}
	}

	final void startLoadMore() {
		// Setting loading stops drags from changing the footer's hint until
		// setPullLoadEnable(true) clears it.
		loading = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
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
			// The header branch wins when the first and last rows are both visible. The footer
			// grows when the finger moves up, because the negated delta is then positive.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				notifyScrollListener();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastRawY = -1;
			// On a release, both blocks can run if the whole list fits on screen. totalItemCount
			// comes from onScroll and includes the header and footer rows, so the last position is
			// the footer.
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !refreshing
						&& header.getVisiableHeight() > headerHeight) {
					// Set before resetHeader so the header parks at headerHeight instead of
					// collapsing.
					refreshing = true;
					header.setState(STATE_REFRESHING);
					if (listener != null) {
						listener.onPullRefresh();
					}
				}
				resetHeader();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollAction == SCROLL_TO_UP_REFRESHING) {
				int scrollY = scroller.getCurrY();

				header.setVisiableHeight(scrollY);
				// Example: with a 120-pixel image, the animation stops and the image hides once
				// the scroller's height reaches 120 or less.
				if (headerImage.getHeight() >= scrollY) {
					stopFrameAnimation();
					headerImage.setVisibility(GONE);
				}

			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the caller's listener; the platform listener stays this list, which forwards
		// to it.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for the last-row checks in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	/** 开始帧动画 **/
	protected void startFrameAnimation() {
		if (null != animation && !animation.isRunning()) {
			animation.start();
		}
	}

	/**
	 * 停止帧动画
	 */
	protected void stopFrameAnimation() {
		if (null != animation && animation.isRunning()) {
			animation.stop();
			// After stopping, a fresh drawable becomes the background. The running animation
			// object is kept, and resetHeader puts it back before starting it again.
			AnimationDrawable restDrawable = (AnimationDrawable) context.getResources()
					.getDrawable(R.drawable.rocket);
			headerImage.setBackgroundDrawable(restDrawable);
		}
	}
}
