package com.icbc.paysdk;

/**
 * Test-only: sets what the pay stand-in answers, so that a test can see the app after a paid
 * order ("9000"). The stand-in itself always answers unpaid.
 */
public final class PayAnswer {

    public static void set(String resultCode) {
        AliPayAPI.resultCode = resultCode;
    }
}
