/*
 * Callback that shows a loading indicator while a request runs when showLoading is set, and hides
 * it on finish or completion; subclasses still supply onSuccess and onError.
 */
package com.evlavex.app.request.callback;

import android.app.Activity;
import android.content.Context;

import com.calrafen.wxn.commontools.LoadingUtil;
import com.squareup.okhttp.Request;

/**
 * Http请求回调处理
 */
public abstract class ResultCallback<T> extends BaseResultCallback<T> {
    private LoadingUtil loadingUtil;
    private boolean showLoading;
    private Context context;

    public ResultCallback(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;

        // A LoadingUtil is created only for an Activity context; for any other context it stays
        // null.
        if (context instanceof Activity) {
            loadingUtil = new LoadingUtil((Activity) context);
        }
    }

    @Override
    public void onStart(Request request) {
        super.onStart(request);

        // Any exception from showing the indicator is caught and printed so the request start goes
        // on.
        if (showLoading) {
            try {
                loadingUtil.startShowLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (showLoading) {
            try {
                loadingUtil.stopShowLoading();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 完成请求
     */
    @Override
    public void onComplete(Request request) {
        // The null check covers the non-Activity case, where no LoadingUtil exists.
        if (showLoading && loadingUtil != null) {
            loadingUtil.stopShowLoading();
        }
    }
}
