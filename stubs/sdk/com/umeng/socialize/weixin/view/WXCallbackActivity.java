/*
 * Stand-in for the Umeng share SDK's WeChat callback screen (not served on Maven Central).
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen WeChat opens to report a share or login. No WeChat client talks to this app, so there
 * is nothing to hand on: it closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
