package com.donkingliang.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.donkingliang CustomBanner (not served): a ViewPager banner whose pages come
 * from a ViewCreator, with a row of dot indicators, timed turning, a settable scroll duration and
 * page clicks that report the page's data.
 */
public class CustomBanner<T> extends FrameLayout {

    public enum IndicatorStyle {NONE, ORDINARY}

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T data);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T data);
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<T> mData = new ArrayList<>();
    private ViewCreator<T> mCreator;
    private OnPageClickListener<T> mClickListener;
    private IndicatorStyle mIndicatorStyle = IndicatorStyle.ORDINARY;
    private int mIndicatorInterval;
    private long mTurningTime;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // Going on from the last page jumps back to page 0 and scrolls across every page
                // in between. The library's banner instead pads its pages, so turning keeps moving
                // forward endlessly.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, mTurningTime);
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(mIndicator, params);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public CustomBanner<T> setPages(ViewCreator<T> creator, List<T> data) {
        mCreator = creator;
        mData.clear();
        mData.addAll(data);
        mPager.setAdapter(new PagerAdapter() {
            private int mShown = -1;

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = mCreator.createView(getContext(), position);
                mCreator.updateUI(getContext(), view, position, mData.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onPageClick(position, mData.get(position));
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /** Called after the neighbours are built: the shown page's updateUI comes last. */
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                if (position != mShown) {
                    mShown = position;
                    mCreator.updateUI(getContext(), (View) object, position, mData.get(position));
                }
            }
        });
        updateIndicator();
        return this;
    }

    public CustomBanner<T> setIndicatorStyle(IndicatorStyle style) {
        mIndicatorStyle = style;
        updateIndicator();
        return this;
    }

    public CustomBanner<T> setIndicatorInterval(int interval) {
        mIndicatorInterval = interval;
        updateIndicator();
        return this;
    }

    public CustomBanner<T> startTurning(long turningTime) {
        mTurningTime = turningTime;
        removeCallbacks(mTurning);
        postDelayed(mTurning, turningTime);
        return this;
    }

    /**
     * The ViewPager takes its page-change time from its private Scroller, so a Scroller with the
     * given duration replaces it.
     */
    public CustomBanner<T> setScrollDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CustomBanner<T> setOnPageClickListener(OnPageClickListener<T> listener) {
        mClickListener = listener;
        return this;
    }

    private void updateIndicator() {
        mIndicator.removeAllViews();
        if (mIndicatorStyle != IndicatorStyle.ORDINARY || mData.size() < 2) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == mPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = i == 0 ? 0 : mIndicatorInterval;
            mIndicator.addView(dot, params);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurning);
        super.onDetachedFromWindow();
    }
}
