/*
 * Handles the reply to the feedback submission from FeedBackActivity. A failure passes either the
 * ApiException message or a fixed text to T.showShort. A success passes a thanks text and then
 * replaces the feedback screen with AccountPageActivity.
 */
package com.evlavex.app.activity.center;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.ResultCallback;

class FeedBackCallback extends ResultCallback<String> {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity feedBackActivity, Context context, boolean flag) {
        super(context, flag);
        activity = feedBackActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage());
            return;
        }
        T.showShort(activity, "网络异常");
    }

    @Override
    public void onSuccess(String result, String msg) {
        // Neither result nor msg is read, so any successful reply counts as accepted.
        T.showShort(activity, "感谢您的意见反馈");
        activity.jumpAndFinishNoBundle(AccountPageActivity.class);
    }
}
