/*
 * Pull-down header whose visible part is an inflated container that starts at height 0. The owner
 * resizes it on each drag step through setVisibleHeight and reads it back with getVisibleHeight.
 * The stored height is the layout params value, so successive pull deltas add up even before a
 * layout pass runs.
 */
package com.evlavex.app.view.refreshScrollView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlavex.app.R;

public class RefreshHeader extends LinearLayout {

		private LinearLayout container;

		private ImageView bgImage;

		private ImageView iconImage;

	    private final int flipAngle = 180;

	    private Animation rotateAnimation;

	    private int currentHeight = 0;


  public RefreshHeader(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
    // 初始情况，设置下拉刷新view高度为0
    container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_scrollview_header, null);
    // Giving the container these LinearLayout params here is what makes the cast in
    // setVisibleHeight hold.
    addView(container, lp);
    // Bottom gravity keeps the container against the header's lower edge as its height changes.
    setGravity(Gravity.BOTTOM);
    bgImage = (ImageView) findViewById(R.id.refresh_bg);
    iconImage = (ImageView) findViewById(R.id.refresh_icon);

    rotateAnimation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(1000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setRepeatMode(Animation.RESTART);
  }

  /**
   * 设置下拉刷新View可见高度
   */
  public void setVisibleHeight(int height) {
    // Negative heights clamp to 0, so dragging back past zero leaves the header collapsed instead
    // of throwing or growing.
    if (height < 0)
      height = 0;
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
    lp.height = height;
    container.setLayoutParams(lp);
  }

  public int getVisibleHeight() {
    // The height last set, before it is laid out, so each pull step adds to the one before.
    return container.getLayoutParams().height;
  }
}
