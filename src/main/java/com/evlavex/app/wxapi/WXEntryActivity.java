/*
 * Activity with no members of its own; all its behavior comes from WXCallbackActivity.
 */
package com.evlavex.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
