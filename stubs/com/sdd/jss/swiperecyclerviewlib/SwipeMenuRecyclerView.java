package com.sdd.jss.swiperecyclerviewlib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the unpublished com.sdd.jss swipe recycler view: it hands everything on to the
 * served com.yanzhenjie:recyclerview-swipe 1.1.4, whose API (setSwipeItemClickListener,
 * setLoadMoreListener, LoadMoreListener, useDefaultLoadMore, loadMoreFinish) is the same.
 */
public class SwipeMenuRecyclerView extends com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
