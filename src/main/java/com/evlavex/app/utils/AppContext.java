package com.evlavex.app.utils;

import android.content.Context;

/**
 * Context set by SplashActivity for code that has none of its own (UpdateService reaches the
 * splash screen through it).
 */
public class AppContext {

    /**
     * Static and public; holds whatever SplashActivity stored, and UpdateService casts it to
     * SplashActivity.
     */
    public static Context context;
}
