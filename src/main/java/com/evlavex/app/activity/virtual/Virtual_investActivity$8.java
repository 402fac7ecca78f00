package com.evlavex.app.activity.virtual;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.IMPAccountInfoBean;
import com.evlavex.app.request.callback.ResultCallback;

/**
 * Callback for the account totals; returns one info permit in every outcome.
 */
class Virtual_investActivity$8 extends ResultCallback<IMPAccountInfoBean> {
    final Virtual_investActivity activity;

    Virtual_investActivity$8(Virtual_investActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage());
        } else {
            T.showShort(activity, "网络异常");
        }
        // Returns the permit even on failure; accountInfo keeps its previous value.
        activity.infoSemaphore.release();
    }

    @Override
    public void onSuccess(IMPAccountInfoBean result, String msg) {
        // A null result is stored as is; the summary then falls back to "0" values.
        activity.accountInfo = result;
        activity.infoSemaphore.release();
    }
}
