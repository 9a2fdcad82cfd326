/*
 * Serves the pages of a ViewPager from a list of Fragments, one page per entry, in list order.
 */
package com.evsanex.nkmusic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter with one page per Fragment of the given list.
 */
public class MyPapgerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MyPapgerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
