package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.icbc.paysdk.model.ThirdPayReq;

/**
 * Stand-in for the ICBC pay SDK's WeChat entry (a billing service, not served and not rebuilt):
 * no WeChat client exists here, so a request is logged and nothing is paid.
 */
public class WXPayAPI {

    private static WXPayAPI sInstance;
    private final String mAppId;

    private WXPayAPI(String appId) {
        mAppId = appId;
    }

    public static void init(Context context, String appId) {
        sInstance = new WXPayAPI(appId);
    }

    public static WXPayAPI getInstance() {
        return sInstance;
    }

    public void doWXPay(Activity activity, ThirdPayReq req) {
        Log.i("WXPayAPI", "app " + mAppId + ": pay request " + req + " not paid, no WeChat client");
    }
}
