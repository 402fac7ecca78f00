package com.evlavex.app.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the display's density.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 10dp at density 1.5 gives 15, and 1dp gives 2 rather than 1.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }
}
