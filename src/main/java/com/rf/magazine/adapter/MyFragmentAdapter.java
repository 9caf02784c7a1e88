/*
 * Supplies ViewPager pages from a prepared fragment list, with tab titles taken from a string
 * array. The count, the pages and the titles are all looked up by position.
 */
package com.rf.magazine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 管理TabLayout和Viewpager的Adapter
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    private String[] mTitles = {"", ""};
    private String[] mTabTitles;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    public MyFragmentAdapter(FragmentManager fm, String[] mTabTitles, List<Fragment> list) {
        super(fm);
        this.mList = list;
        this.mTabTitles = mTabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array from the second constructor is indexed by page position, so it needs at
        // least as many entries as the fragment list.
        return mTabTitles[position];
    }
}
