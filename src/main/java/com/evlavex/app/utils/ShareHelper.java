package com.evlavex.app.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Opens the Umeng share panel for a link: WeChat friends get the title, the text and the link;
 * WeChat Moments, which shows a title only, gets the title and the link; other platforms get
 * the text followed by the link.
 */
public class ShareHelper {

    private static final String DESCRIPTOR = "com.umeng.share";

    private final Activity activity;
    private final boolean forceLogin;
    private final UMSocialService controller;

    /**
     * @param forceLogin whether the panel makes the user log in to a platform before sharing
     * @param url        the page shared
     * @param title      headline (the whole post on WeChat Moments)
     * @param content    the text under the headline
     */
    public ShareHelper(Activity activity, boolean forceLogin, String url, String title, String content) {
        this.activity = activity;
        this.forceLogin = forceLogin;
        controller = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        // The link is appended to the text for the platforms that get neither of the WeChat media
        // below.
        controller.setShareContent(content + " " + url);

        WeiXinShareContent friends = new WeiXinShareContent();
        friends.setTitle(title);
        // Friends get the text only; the title and the link are set as separate fields.
        friends.setShareContent(content);
        friends.setTargetUrl(url);
        controller.setShareMedia(friends);

        CircleShareContent circle = new CircleShareContent();
        circle.setTitle(title);
        // Moments shows a title only, so the title is also used as the body.
        circle.setShareContent(title);
        circle.setTargetUrl(url);
        controller.setShareMedia(circle);
    }

    public void show() {
        // The content is set once in the constructor, so show() can be called again with the same
        // content.
        controller.openShare(activity, forceLogin);
    }
}
