package com.calrafen.wxn.commontools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类. {@link #getInstance(Context)} reads the display and fills the static
 * {@link #width} and {@link #height} (pixels).
 */
public class ScreenUtils {
    public static int width;
    public static int height;

    private static ScreenUtils instance;

    private ScreenUtils() {
    }

    /**
     * The metrics are reread on every call, so width and height follow rotation only after another
     * call. They are 0 until the first call.
     */
    public static synchronized ScreenUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        return instance;
    }

    /**
     * Reads the static field, so every instance gives the same value.
     */
    public int getScreenWidth() {
        return width;
    }
}
