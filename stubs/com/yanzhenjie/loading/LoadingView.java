package com.yanzhenjie.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for com.yanzhenjie:loading (not served), whose LoadingView the served
 * recyclerview-swipe 1.1.4 inflates in its default load-more footer: a plain ProgressBar that
 * takes the first of the three circle colours as its tint.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        setIndeterminateTintList(ColorStateList.valueOf(color1));
    }
}
