package com.evlavex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gesture lock settings: the saved pattern (as LockPatternView.patternToString gives it) and
 * on/off flags such as "is_On".
 */
public class LockPrefs {

    private static final String FILE = "lock_prefs";
    private static final String KEY_LOCK = "lock_key";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setLockKey(Context context, String key) {
        // commit() writes synchronously, so a read right after this call sees the new pattern.
        prefs(context).edit().putString(KEY_LOCK, key).commit();
    }

    /**
     * The saved pattern, or null when none is saved.
     */
    public static String getLockKey(Context context) {
        return prefs(context).getString(KEY_LOCK, null);
    }

    /**
     * Flags share the file with the pattern, so a flag must not be named "lock_key", which holds a
     * string.
     */
    public static void setFlag(Context context, String name, boolean value) {
        prefs(context).edit().putBoolean(name, value).commit();
    }

    public static boolean getFlag(Context context, String name, boolean defaultValue) {
        return prefs(context).getBoolean(name, defaultValue);
    }

    /**
     * Removes the pattern and every flag.
     */
    public static void clearAll(Context context) {
        // This also drops flags such as "is_On", so later reads return the defaults the callers
        // pass.
        prefs(context).edit().clear().commit();
    }

    /**
     * Removes the saved pattern; the flags stay.
     */
    public static void reset(Context context) {
        // Only the pattern goes; getLockKey then returns null and the flags keep their values.
        prefs(context).edit().remove(KEY_LOCK).commit();
    }
}
