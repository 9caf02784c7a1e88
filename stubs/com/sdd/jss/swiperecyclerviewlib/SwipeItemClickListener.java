package com.sdd.jss.swiperecyclerviewlib;

/**
 * Stand-in for the unpublished com.sdd.jss item click listener: the served
 * com.yanzhenjie:recyclerview-swipe 1.1.4 listener under this library's name.
 */
public interface SwipeItemClickListener extends com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener {
}
