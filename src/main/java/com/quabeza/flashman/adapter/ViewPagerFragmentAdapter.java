/*
 * Supplies pages from a list of fragments through FragmentStatePagerAdapter: getItem indexes that
 * list, and getCount gives its size, or zero while it is null.
 */
package com.quabeza.flashman.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    protected ViewPagerFragmentAdapter() {
        super(null);

    }
}
