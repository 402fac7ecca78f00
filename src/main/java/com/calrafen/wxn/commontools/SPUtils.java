/*
 * Reads and writes booleans, strings and serialized objects in one private SharedPreferences file.
 * Each call looks the file up again through prefs, and each write uses apply, so it returns before
 * the value reaches disk.
 */
package com.calrafen.wxn.commontools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 工具类: every value lives in the one preferences file {@link #FILE_NAME}.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stores a Serializable object as Base64 of its Java serialization; null removes the key.
     */
    public static void setObject(Context context, String key, Serializable value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // Closing the object stream flushes its buffered bytes into the byte array; without
            // close the array could be incomplete.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
        } catch (IOException e) {
            // A value holding a non-serializable field fails here, and the key keeps its old value
            // because nothing is saved.
            throw new IllegalArgumentException("cannot serialize " + key, e);
        }
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted every 76
        // characters.
        saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }
}
