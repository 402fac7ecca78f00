package com.evlavex.app.activity.virtual;

import android.content.Context;
import android.view.View;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.request.callback.ResultCallback;

/**
 * Callback for the plan list; returns one list permit in every outcome.
 */
class Virtual_investActivity$6 extends ResultCallback<IMP_MyListBean> {
    final Virtual_investActivity activity;

    Virtual_investActivity$6(Virtual_investActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage().toString());
        } else {
            T.showShort(activity, "网络异常");
        }
        // Returns the permit even on failure so the sorting thread is not left waiting.
        activity.listSemaphore.release();
    }

    @Override
    public void onSuccess(IMP_MyListBean result, String msg) {
        // A null result, null rows or empty rows keeps the previous plan rows.
        if (result != null && result.getRows() != null && result.getRows().size() > 0) {
            activity.impList.clear();
            activity.impList.addAll(result.getRows());
            activity.listView.setVisibility(View.VISIBLE);
            activity.layoutNoStrategy.setVisibility(View.GONE);
        }
        activity.listSemaphore.release();
    }
}
