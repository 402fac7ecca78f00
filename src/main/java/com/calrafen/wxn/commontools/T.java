/*
 * Shows a short or long toast with the given message; each call builds a new Toast and shows it at
 * once.
 */
package com.calrafen.wxn.commontools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示工具类
 */
public class T {
    private T() {
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
