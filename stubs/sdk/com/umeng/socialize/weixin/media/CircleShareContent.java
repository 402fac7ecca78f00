// Stand-in for the Umeng share SDK (not served on Maven Central): only the members this app calls.
package com.umeng.socialize.weixin.media;

/** Share content for WeChat Moments. */
public class CircleShareContent extends WeiXinShareContent {
}
