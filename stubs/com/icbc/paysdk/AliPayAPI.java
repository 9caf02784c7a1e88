package com.icbc.paysdk;

import android.app.Activity;
import android.util.Log;

import com.icbc.paysdk.model.ThirdPayReq;

/**
 * Stand-in for the ICBC pay SDK's Alipay entry (a billing service, not served and not rebuilt):
 * no payment can be made here, so every request answers unpaid with "6001" (cancelled), on the
 * calling activity's main thread.
 */
public class AliPayAPI {

    public interface AliPayResultCallBack {
        void onResp(String resultCode);
    }

    private static final AliPayAPI INSTANCE = new AliPayAPI();

    /**
     * The answer given to every request.
     */
    static String resultCode = "6001";

    public static AliPayAPI getInstance() {
        return INSTANCE;
    }

    public void doAliPay2(Activity activity, ThirdPayReq req, final AliPayResultCallBack callBack) {
        Log.i("AliPayAPI", "pay request " + req + " answered " + resultCode);
        final String answer = resultCode;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onResp(answer);
            }
        });
    }
}
