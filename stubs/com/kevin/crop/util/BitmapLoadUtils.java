package com.kevin.crop.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for com.kevin.crop's BitmapLoadUtils (not served): only close(), which CropActivity
 * calls on its output stream.
 */
public class BitmapLoadUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
