/*
 * Stand-in for the Umeng share SDK (not served on Maven Central): only the members this app
 * calls.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Single sign-on of one share platform; takes back the result of its login activity.
 */
public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
