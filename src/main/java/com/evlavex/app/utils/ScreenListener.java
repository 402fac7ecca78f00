package com.evlavex.app.utils;

/**
 * Told when the screen goes off and when the user unlocks the device.
 */
public interface ScreenListener {

    /**
     * Called once the keyguard is dismissed, not merely when the screen turns on.
     */
    void onUserPresent();

    void onScreenOff();
}
