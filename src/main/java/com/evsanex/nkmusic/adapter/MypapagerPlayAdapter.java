/*
 * Serves ViewPager pages from prebuilt Views: each View is added to the pager when its page is
 * created and removed when it is destroyed.
 */
package com.evsanex.nkmusic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter of the player screens: one page per View of the given list.
 */
public class MypapagerPlayAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> viewList;

    public MypapagerPlayAdapter(Context context, List<View> viewList) {
        this.mContext = context;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The View is only detached from the pager and stays in the list, so it can be added again
        // when its page returns.
        container.removeView((View) object);
    }
}
