package com.evlavex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Request;
import com.evlavex.app.bean.MyMessageBean;
import com.evlavex.app.request.MyHomePageRequest;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

/**
 * Message heartbeat: asks the server for the logged-in user's message summary at once and then
 * every minute, and hands the unread count to the receiver as the int extra "num". Only the
 * newest controller keeps beating; creating one stops the one before.
 */
public class HeartbeatController {

    /** Action of the intents handed to the receiver. */
    public static final String ACTION_UNREAD = "com.evlavex.app.action.UNREAD_MESSAGES";

    private static final long INTERVAL_MS = 60 * 1000;

    /**
     * Static so a new controller can stop the beat of the one before.
     */
    private static HeartbeatController current;

    private final Context context;
    private final BroadcastReceiver receiver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only a newer controller clears it; onSuccess checks it too, so a reply arriving after the
     * stop is dropped.
     */
    private boolean running = true;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            poll();
            // Rescheduled once the request has started, not when it answers, so a slow reply does
            // not delay the next beat.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public HeartbeatController(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
        // removeCallbacks drops the queued beat; running=false also stops a beat already dequeued
        // and silences replies still on the way.
        if (current != null) {
            current.running = false;
            current.handler.removeCallbacks(current.beat);
        }
        current = this;
        handler.post(beat);
    }

    private void poll() {
        // Not logged in: this beat sends nothing, but the next one is still scheduled.
        if (!UserManager.restoreUser(context)) {
            return;
        }
        new RequestExecutor().withParams(new MyHomePageRequest(UserManager.getUserId()))
                .execute(new ResultCallback<MyMessageBean>(context, false) {
                    @Override
                    public void onSuccess(MyMessageBean summary, String msg) {
                        if (running && summary != null) {
                            deliver(unreadCount(summary));
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The next beat asks again.
                    }
                });
    }

    private void deliver(int num) {
        Intent intent = new Intent(ACTION_UNREAD);
        intent.putExtra("num", num);
        // Called directly, not broadcast, so only this receiver sees the count.
        receiver.onReceive(context, intent);
    }

    /**
     * Unread system, profit and virtual-account profit messages together.
     */
    private static int unreadCount(MyMessageBean summary) {
        return toInt(summary.getUnreadedSysMsgNum()) + toInt(summary.getUnreadedProfitMsgNum())
                + toInt(summary.getDummyunreadedProfitMsgNum());
    }

    /**
     * A missing or non-numeric count adds 0, so one bad field does not lose the others.
     */
    private static int toInt(String count) {
        if (count == null || count.trim().length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
