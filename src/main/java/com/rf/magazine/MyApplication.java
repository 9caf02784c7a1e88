package com.rf.magazine;

import android.app.Application;
import android.text.TextUtils;

import com.rf.magazine.utils.ConfigManager;

/**
 * The application: gives the rest of the app its context and tells whether a user is logged in.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * A user is logged in while a user id is stored.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(ConfigManager.instance().getUserID());
    }
}
