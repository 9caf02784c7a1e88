/*
 * Adds nothing to FragmentTabHost. Both constructors only forward to it, so code and layouts can
 * name this type in its place.
 */
package com.rf.magazine.utils;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host: the support FragmentTabHost.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
