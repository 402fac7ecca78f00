package com.calrafen.wxn.commontools;

import android.util.Log;

/**
 * 日志工具类 over android.util.Log. The tag is a String, or any object whose class's simple
 * name is then the tag.
 */
public class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Overloads are chosen by declared type. A String held in an Object variable lands here, and
     * its tag becomes "String".
     */
    public static void d(Object owner, String msg) {
        d(tagOf(owner), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(Object owner, String msg) {
        i(tagOf(owner), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object owner, String msg) {
        e(tagOf(owner), msg);
    }

    private static String tagOf(Object owner) {
        // An anonymous class has an empty simple name, so it logs with an empty tag.
        return owner == null ? "null" : owner.getClass().getSimpleName();
    }
}
