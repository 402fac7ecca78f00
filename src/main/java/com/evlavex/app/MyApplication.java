package com.evlavex.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.evlavex.app.utils.LockPrefs;
import com.evlavex.app.utils.UserManager;

/**
 * The application: reachable through getInstance(), it holds the process-wide state the screens
 * share (the account type in use, the logged-in user's id and login name, the activity count).
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate. Before that, as in a ContentProvider's onCreate, getInstance() gives null.
     */
    private static MyApplication instance;

    /**
     * Counts activities created in this process (BaseActivity.onCreate adds one).
     */
    public static int activityCount;

    /**
     * Set when the user logs out; cleared again when a user is saved.
     */
    public static boolean loggedOut;

    /**
     * Id of the logged-in user; UserManager keeps it in step with the stored user.
     */
    public String userId;

    /**
     * Login name (registration id) of the logged-in user; UserManager keeps it in step too.
     */
    public String loginName;

    /**
     * Which account the screens work on: "1" is the virtual (experience money) account, "3" the
     * user's real one. The screens ask for it under several names (account type, user type,
     * login type, member type, state, trade type, app key); they all read this one value.
     * Null until a screen sets it, and then the logged-in user's category stands in.
     */
    private String accountType;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Version name from the manifest, e.g. "2.0.0".
     */
    public String getAppVersion(Context context) {
        try {
            // versionName is null when the manifest has none.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Version name shown to the user (About screen); the same manifest value as getAppVersion.
     */
    public String getVersionName(Context context) {
        return getAppVersion(context);
    }

    /**
     * The gesture lock may be shown only while this process has started screens, a user is
     * logged in and has not logged out, and the lock is switched on.
     */
    public boolean canShowLock(Context context) {
        // && short-circuits, so restoreUser runs only when a screen was started and the user has
        // not logged out.
        return activityCount > 0 && !loggedOut && UserManager.restoreUser(context)
                && LockPrefs.getFlag(context, "is_On", false);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * The account type set by the screens, or else the logged-in user's category; "" when
     * neither is known, so comparisons with "1" and "3" are both false.
     */
    public String getAccountType() {
        // A value set by a screen wins over the user's category, even when it is "".
        if (accountType != null) {
            return accountType;
        }
        UserManager manager = UserManager.getInstance();
        // No user, or a user without a category, falls through to "".
        if (manager.user != null && manager.user.getUserCategoryId() != null) {
            return manager.user.getUserCategoryId();
        }
        // Never null, so callers can write getAccountType().equals("1") without a null check.
        return "";
    }

    /**
     * These six getters all return getAccountType(): changing the account type changes every one
     * of them.
     */
    public String getUserType() {
        return getAccountType();
    }

    public String getLoginType() {
        return getAccountType();
    }

    public String getMemberType() {
        return getAccountType();
    }

    public String getState() {
        return getAccountType();
    }

    public String getTradeType() {
        return getAccountType();
    }

    public String getAppKey() {
        return getAccountType();
    }

    /**
     * The virtual screens set the key before their requests; it is the account type.
     */
    public void setAppKey(String appKey) {
        // This overwrites the account type for every getter above, not only getAppKey.
        setAccountType(appKey);
    }
}
