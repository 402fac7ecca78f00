/*
 * Stand-in for the Umeng share SDK (not served on Maven Central): only the members this app
 * calls.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Share settings: the single sign-on handlers, keyed by the request code they start their
 * login activity with.
 */
public class SocializeConfig {
    private static SocializeConfig instance;

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();

    public static synchronized SocializeConfig getSocializeConfig() {
        if (instance == null) {
            instance = new SocializeConfig();
        }
        return instance;
    }

    /**
     * The handler for this request code, or null. No share platform logs in through this
     * stand-in, so none is ever registered.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
