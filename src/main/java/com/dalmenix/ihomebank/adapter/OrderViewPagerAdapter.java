/*
 * Pages through a list of fragments in list order: page n is the fragment at index n, and the page
 * count is the list size. The list is held by reference, and FragmentPagerAdapter asks getItem
 * only for positions whose fragment its manager does not already hold.
 */
package com.dalmenix.ihomebank.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按顺序显示一组 Fragment 的 ViewPager 适配器.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public OrderViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
