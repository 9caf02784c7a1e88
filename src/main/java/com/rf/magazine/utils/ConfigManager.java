/*
 * Keeps the app's settings and login in one private SharedPreferences file, through a single
 * shared instance. Each getter reads the file afresh, and each setter writes one key with apply,
 * which saves in the background. A read right after a write in the same process already sees the
 * new value. Strings default to "" and the first-login flag to true when nothing has been stored.
 */
package com.rf.magazine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rf.magazine.MyApplication;

/**
 * The app's stored settings and login, in one SharedPreferences file.
 */
public class ConfigManager {

    private static final String PREFS_NAME = "magazine_config";
    private static final String FIRST_LOGIN = "first_login";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_PWD = "user_pwd";
    private static final String USER_NO_PWD = "user_no_pwd";
    private static final String USER_EMAIL = "user_email";

    /**
     * Created eagerly. It holds no state of its own, so every call acts directly on the file.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager instance() {
        return INSTANCE;
    }

    /**
     * Read from the running application each time, so a new application sees its own settings.
     */
    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getFirstLogin() {
        // Stays true until setIsFirstLogin(false) has been stored.
        return prefs().getBoolean(FIRST_LOGIN, true);
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        prefs().edit().putBoolean(FIRST_LOGIN, isFirstLogin).apply();
    }

    public String getUserID() {
        return prefs().getString(USER_ID, "");
    }

    /**
     * Logout stores "" here instead of removing the key, so the getter returns "" in both cases.
     */
    public void setUserId(String userId) {
        prefs().edit().putString(USER_ID, userId).apply();
    }

    public String getUserName() {
        return prefs().getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        prefs().edit().putString(USER_NAME, userName).apply();
    }

    public String getUserPwd() {
        return prefs().getString(USER_PWD, "");
    }

    public void setUserPwd(String userPwd) {
        prefs().edit().putString(USER_PWD, userPwd).apply();
    }

    public void setUserNoPwd(String noPwd) {
        prefs().edit().putString(USER_NO_PWD, noPwd).apply();
    }

    public String getUserEmail() {
        return prefs().getString(USER_EMAIL, "");
    }

    public void setUserEmail(String email) {
        prefs().edit().putString(USER_EMAIL, email).apply();
    }
}
