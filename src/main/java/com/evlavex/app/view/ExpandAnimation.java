/*
 * Animates a target view's height linearly between two pixel heights over the ExpandableTextView's
 * animationDuration. Each frame caps the inner text view's maximum height at the current height
 * minus textBottomMargin. It fades the text from alphaStart toward 1 unless alphaStart is already
 * 1, and resizes the target through its layout params.
 */
package com.evlavex.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
	final ExpandableTextView expandableTextView;
	private final int mStartHeight;
	private final int mEndHeight;
	private final View mTargetView;

	public ExpandAnimation(ExpandableTextView view, View targetView, int startHeight, int endHeight) {
		expandableTextView = view;
		mTargetView = targetView;
		mStartHeight = startHeight;
		mEndHeight = endHeight;
		setDuration(view.animationDuration);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		int heightOffset = mEndHeight - mStartHeight;
		// Linear interpolation: start 100, end 300 and interpolatedTime 0.5 give 100 + 200 × 0.5 =
		// 200.
		int height = (int) (heightOffset * interpolatedTime + mStartHeight);
		expandableTextView.textView.setMaxHeight(height - expandableTextView.textBottomMargin);

		if (Float.compare(expandableTextView.alphaStart, 1.0f) != 0) {
            ExpandableTextView.applyAlpha(expandableTextView.textView, expandableTextView.
					alphaStart + (1 - expandableTextView.alphaStart) * interpolatedTime);
        }
		// The layout params are changed in place, so requestLayout is needed for the new height to
		// take effect.
		mTargetView.getLayoutParams().height = height;
		mTargetView.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

	@Override
	public boolean willChangeBounds() {
        return true;
    }

}
