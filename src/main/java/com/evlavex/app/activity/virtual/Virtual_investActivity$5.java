package com.evlavex.app.activity.virtual;

import android.content.Context;
import android.view.View;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.request.callback.ResultCallback;

import java.util.List;

/**
 * Callback for the open/operate order list; returns one list permit in every outcome.
 */
class Virtual_investActivity$5 extends ResultCallback<List<QueryOpenAndOperateInvestedIsmBean>> {
    final Virtual_investActivity activity;

    Virtual_investActivity$5(Virtual_investActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // API errors show the server message; anything else shows a generic network message.
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage().toString());
        } else {
            T.showShort(activity, "网络异常");
        }
        // Returns the permit even on failure so the sorting thread is not left waiting.
        activity.listSemaphore.release();
    }

    @Override
    public void onSuccess(List<QueryOpenAndOperateInvestedIsmBean> result, String msg) {
        // An empty or null result clears the rows (orders that ended leave the list) and leaves
        // list visibility unchanged.
        activity.ismList.clear();
        if (result != null && result.size() > 0) {
            activity.ismList.addAll(result);
            activity.listView.setVisibility(View.VISIBLE);
            activity.layoutNoStrategy.setVisibility(View.GONE);
        }
        activity.listSemaphore.release();
    }
}
