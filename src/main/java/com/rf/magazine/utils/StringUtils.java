package com.rf.magazine.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Request ids, their auth digests, and small text helpers.
 */
public class StringUtils {

    /**
     * Shared with the backend, which recomputes the digest from the transId it receives.
     */
    private static final String AUTH_KEY = "rf_magazine_app";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A request id: the time to the millisecond and six random digits, e.g. 20191216104120477123456.
     */
    public static String getTransId() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * Upper-case hex MD5 of the transId followed by the shared key.
     */
    public static String getAuth(String transId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((transId + AUTH_KEY).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getRandomReqNo(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * The current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
