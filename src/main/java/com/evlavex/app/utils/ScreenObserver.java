/*
 * Passes screen-off and unlock broadcasts from one dynamically registered receiver to the
 * ScreenListener most recently given to registerListener. The receiver looks up the listener field
 * each time a broadcast arrives, so calling registerListener again swaps the target without
 * registering a second receiver. unregister drops both the receiver and the listener, so a later
 * registerListener registers afresh.
 */
package com.evlavex.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the screen-on, screen-off and unlock broadcasts and passes the last two to a
 * ScreenListener.
 */
public class ScreenObserver {

    private final Context context;
    private ScreenListener listener;
    private BroadcastReceiver receiver;

    public ScreenObserver(Context context) {
        this.context = context;
    }

    /**
     * Registers the receiver; call unregister() when the owner goes away.
     */
    public void registerListener(ScreenListener listener) {
        // Stored before the early return, so a repeat call with a receiver already in place only
        // redirects events to the new listener.
        this.listener = listener;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Reading the outer field on every broadcast, rather than capturing the argument,
                // is what lets a later registerListener take over.
                if (ScreenObserver.this.listener == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    ScreenObserver.this.listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    ScreenObserver.this.listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // These are system broadcasts, which reach a not-exported receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Nulling the receiver means a second unregister skips unregisterReceiver, and the
            // next registerListener registers again.
            receiver = null;
        }
        listener = null;
    }
}
