/*
 * Callback for an item click, given the clicked view and its position.
 */
package com.rf.magazine.listener;

import android.view.View;

/**
 * 点击事件的接口
 */
public interface MyItemClickListener {
    void onItemClick(View v, int position);
}
