/*
 * Feeds a FragmentPagerAdapter pages and tab titles from two lists matched by index. The page
 * count comes from the fragment list alone, so titles must hold at least as many entries as
 * fragments, or getPageTitle throws.
 */
package com.fenmevo.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 页面适配器，标题与页面按位置对应
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<? extends Fragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Both lists are kept by reference, so later changes to them need another
     * notifyDataSetChanged.
     */
    public void setData(List<String> titles, List<? extends Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
