/*
 * Supplies the three my work pages to a ViewPager; getItem builds a new fragment whenever the
 * pager asks for a position.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.MyWorkCakeFragment;
import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.MyWorkFrameFragment;
import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.MyWorkSongFragment;

/**
 * Pages of the my work screen, in tab order: songs, cakes, frames.
 */
public class MyworkTabsPagerAdapter extends FragmentPagerAdapter {

    public MyworkTabsPagerAdapter(FragmentManager fm) {
        // Only the page on screen reaches resumed; the pages beside it stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyWorkSongFragment();
            case 1:
                return new MyWorkCakeFragment();
            // Positions other than 0 and 1 get the frame page; getCount keeps positions to 0, 1
            // and 2.
            default:
                return new MyWorkFrameFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
