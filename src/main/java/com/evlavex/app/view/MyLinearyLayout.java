/*
 * Plays a one-second scale-in each time the layout is attached to a window, growing it from zero
 * to full size on both axes.
 */
package com.evlavex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

public class MyLinearyLayout extends LinearLayout {

	public MyLinearyLayout(Context context) {
		super(context);
	}

	public MyLinearyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// With no pivot given, the scale is anchored at the top-left corner; fillAfter keeps the
		// full size once the animation ends.
		ScaleAnimation scalAnim = new ScaleAnimation(0, 1f, 0, 1);
		scalAnim.setDuration(1000L);
		scalAnim.setFillAfter(true);
		startAnimation(scalAnim);
	}
}
