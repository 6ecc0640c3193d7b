/*
 * Supplies the two photo pages to a ViewPager, building a new fragment each time the pager asks.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.CakeFragment;
import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.FrameFragment;

/**
 * Pages of the birthday photo screen, in tab order: cakes, then frames.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CakeFragment();
        }
        // Every position but 0 gives the frame page; getCount limits positions to 0 and 1.
        return new FrameFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
