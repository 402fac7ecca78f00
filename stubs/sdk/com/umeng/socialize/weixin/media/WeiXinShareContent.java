// Stand-in for the Umeng share SDK (not served on Maven Central): only the members this app calls.
package com.umeng.socialize.weixin.media;

public class WeiXinShareContent {
    private String title;
    private String shareContent;
    private String targetUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
