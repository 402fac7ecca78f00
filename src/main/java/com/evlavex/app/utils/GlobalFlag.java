package com.evlavex.app.utils;

/**
 * Process-wide flag the risk test screens raise when the user goes on to the home screen and the
 * tip dialog lowers once it has been seen.
 */
public class GlobalFlag {

    /**
     * Static, so the value lasts until the process ends and is false after every fresh start.
     */
    private static boolean flag;

    public static void setFlag(boolean value) {
        flag = value;
    }
}
