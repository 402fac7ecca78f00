package com.evlavex.app.utils;

import android.content.Context;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.MyApplication;
import com.evlavex.app.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Holds the logged-in user. The user is kept as JSON under the "user" preference (the key the
 * settings screen clears on logout), so restoreUser finds it again after a restart.
 */
public class UserManager {

    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";

    /**
     * Created eagerly; the static methods all read and write this one instance.
     */
    private static final UserManager INSTANCE = new UserManager();
    private static final Gson GSON = new Gson();

    /**
     * The logged-in user as last saved or restored; null when nobody is logged in.
     */
    public User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the stored user into {@link #user}.
     *
     * @return true when a user is stored, false when nobody is logged in
     */
    public static boolean restoreUser(Context context) {
        // A missing key and a logged-out user, who is saved as "", both read as "" and mean nobody
        // is logged in.
        String json = SPUtils.getString(context, KEY_USER, "");
        User stored = null;
        if (json != null && json.length() > 0) {
            try {
                stored = GSON.fromJson(json, User.class);
            } catch (JsonParseException e) {
                // Not a stored user (the key was overwritten): nobody is logged in.
                stored = null;
            }
        }
        // Runs even when nothing is stored, so an earlier in-memory user is dropped too.
        setUser(stored);
        return stored != null;
    }

    /**
     * Stores the user (and its token) and makes it the logged-in one.
     */
    public static void saveUser(Context context, User user) {
        // A null user writes "" rather than removing the key; restoreUser reads that as nobody
        // logged in.
        SPUtils.saveString(context, KEY_USER, user == null ? "" : GSON.toJson(user));
        SPUtils.saveString(context, KEY_TOKEN, user == null || user.getToken() == null ? "" : user.getToken());
        setUser(user);
        // Only a real login clears loggedOut; saving null leaves it as it was.
        if (user != null) {
            MyApplication.loggedOut = false;
        }
    }

    /**
     * Forgets the stored user and its token.
     */
    public static void logout(Context context) {
        SPUtils.saveString(context, KEY_USER, "");
        SPUtils.saveString(context, KEY_TOKEN, "");
        setUser(null);
        MyApplication.loggedOut = true;
    }

    /**
     * Id of the logged-in user, or null.
     */
    public static String getUserId() {
        User current = INSTANCE.user;
        return current == null ? null : current.getUserId();
    }

    /**
     * Id of the logged-in user, or null.
     */
    public String getCurrentUserId() {
        return getUserId();
    }

    private static void setUser(User user) {
        // The id and regist id are mirrored on the application; that step is skipped while
        // MyApplication has no instance.
        INSTANCE.user = user;
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            app.userId = user == null ? null : user.getUserId();
            app.loginName = user == null ? null : user.getRegistId();
        }
    }
}
