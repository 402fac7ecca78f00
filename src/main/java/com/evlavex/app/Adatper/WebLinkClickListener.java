/*
 * On click, builds a Bundle with a blank title and a URL and opens WebView_Title_Activity through
 * the adapter's context, which must be a BaseActivity or the cast fails.
 */
package com.evlavex.app.Adatper;

import android.os.Bundle;
import android.view.View;

import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.UserManager;

/**
 * Opens a page in WebView_Title_Activity. Type 0 opens a fixed page, and any other type opens a
 * page with user ids appended as query parameters.
 */
class WebLinkClickListener implements View.OnClickListener{
    final MenuBottomAdapter adapter;
    private int pageType;
    /**
     * The id fields start empty and are instance state, so values restored on one click stay for
     * later clicks even when a later restore fails.
     */
    String userId;
    String vtUserId;
    String registId;
    String contactPhone;

    public WebLinkClickListener(MenuBottomAdapter menuBottomAdapter, int type) {
        adapter = menuBottomAdapter;
        userId = "";
        vtUserId = "";
        registId = "";
        contactPhone = "";
        pageType = type;
    }

    @Override
    public void onClick(View v) {
        BaseActivity baseActivity = (BaseActivity) adapter.context;
        Bundle bundle = new Bundle();
        if(pageType == 0){
            bundle.putString("title", " ");
            bundle.putString("url", "http://app.example:9090/store/FILES/App/website/page11.html");
        } else{
            try{
                // Ids are read only when UserManager.restoreUser succeeds. Any exception is
                // printed, and the ids keep their current values, which are empty on the first
                // click.
                if(UserManager.restoreUser(adapter.context)){
                    userId = UserManager.getInstance().user.getUserId();
                    vtUserId = UserManager.getInstance().user.getVtUserId();
                    registId = UserManager.getInstance().user.getRegistId();
                    contactPhone = UserManager.getInstance().user.getContactPhone();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Empty ids are still appended, as empty parameter values.
            String extraParam = "?userId=" + userId + "&vt_userId=" + vtUserId +"&registId=" + registId;
            bundle.putString("title", " ");
            bundle.putString("url", "http://app.example:5050/app-user-release-2.0.0/activity/chaogu.html"+extraParam);
        }
        baseActivity.jumpWithBundle(WebView_Title_Activity.class, bundle);
    }
}
