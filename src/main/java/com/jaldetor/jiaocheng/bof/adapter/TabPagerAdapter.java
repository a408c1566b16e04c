/*
 * Feeds a fixed list of fragments to a tabbed pager: page i is fragments[i] and the page count is
 * the list size.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldetor.jiaocheng.bof.base.BaseFragment;

import java.util.ArrayList;

/**
 * tab+viewpager的适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {


    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    public TabPagerAdapter(FragmentManager manager, ArrayList<BaseFragment> fragments) {
        super(manager);
        this.fragments = fragments;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is exactly one per fragment; otherwise the base
        // PagerAdapter default is returned.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
