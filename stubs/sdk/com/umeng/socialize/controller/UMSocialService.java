// Stand-in for the Umeng share SDK (not served on Maven Central): only the members this app calls.
// There is no share panel: opening one shows the shared text as a toast.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private String shareContent;
    private final List<WeiXinShareContent> media = new ArrayList<>();

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(WeiXinShareContent content) {
        media.add(content);
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Toast.makeText(activity, "分享: " + shareContent, Toast.LENGTH_SHORT).show();
    }
}
