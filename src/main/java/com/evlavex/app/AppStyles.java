package com.evlavex.app;

/**
 * Styleable attribute arrays for views that read their own attributes.
 */
public final class AppStyles {

    private AppStyles() {
    }

    /**
     * MyProgressBar's attributes, by index: 0 background colour (android:startColor),
     * 1 progress colour (android:endColor), 2 background corner radius (android:centerX, a float),
     * 3 progress corner radius (android:centerY, a float). Framework gradient attributes, which no
     * theme sets, so an unset one keeps MyProgressBar's default. Kept in ascending id order, as
     * obtainStyledAttributes expects.
     */
    public static final int[] MyProgressBar = {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.centerX,
            android.R.attr.centerY
    };
}
