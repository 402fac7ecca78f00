/*
 * Flips a view half a turn about its centre and back, each turn over 350 ms. Both animations are
 * built lazily on first use and then shared by every view. Fill-after holds the view at 180° after
 * the forward turn; the backward turn runs from 180° to 360°, ending at the start position.
 */
package com.evlavex.app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class RotateAnimations {

    private static RotateAnimation forwardAnimation;
    private static RotateAnimation backwardAnimation;

    public static void rotateForward(View v) {
        if (forwardAnimation == null) {
            forwardAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            forwardAnimation.setDuration(350);
            forwardAnimation.setFillAfter(true);
        }
        v.startAnimation(forwardAnimation);
    }

    public static void rotateBackward(View v) {
        if (backwardAnimation == null) {
            backwardAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            backwardAnimation.setDuration(350);
            backwardAnimation.setFillAfter(true);
        }
        v.startAnimation(backwardAnimation);
    }
}
