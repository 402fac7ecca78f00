/*
 * Receives the banner list requested by NewInformationActivity.loadBanners and copies it into that
 * activity's bannerList. It then calls bindAdapter, which attaches the combined news adapter once
 * both banners and news are present. Errors are split by type: an ApiException passes its own
 * message to T.showShort, and anything else passes a fixed text.
 */
package com.evlavex.app.activity.center;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.BannerADBean;
import com.evlavex.app.request.callback.ResultCallback;

import java.util.List;

class BannerCallback extends ResultCallback<List<BannerADBean>> {
    final NewInformationActivity activity;

    BannerCallback(NewInformationActivity newInformationActivity, Context context, boolean flag) {
        super(context, flag);
        activity = newInformationActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Same as NewsListCallback: API errors show the server's message, other failures a
        // network message.
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage());
        } else {
            T.showShort(activity, "网络异常");
        }
    }

    @Override
    public void onSuccess(List<BannerADBean> list, String msg) {
        if (list != null) {
            // A null list is ignored, so bannerList keeps its old contents and bindAdapter is not
            // called. Clearing first makes a repeated load replace the banners rather than append
            // to them.
            activity.bannerList.clear();
            activity.bannerList.addAll(list);
            activity.bindAdapter();
        }
    }

}
