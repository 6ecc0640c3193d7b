/*
 * Shows two pages, under tabs labelled "Birthday Cake" and "Birthday Frame", in a ViewPager driven
 * by a TabLayout, with a banner ad and a back button. Tab taps move the pager and page swipes
 * select the matching tab, so both show the same position. The tab listener also tints the
 * selected icon white and the others grey. A home-button watcher clears AppHelper.removeall and
 * actonoff when the user leaves with Home.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.TabsPagerAdapter;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class BirthdayPhotoActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Set to the newest instance in onCreate so other classes can reach it.
     */
    public static BirthdayPhotoActivity birthdayphotoactivity;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Icons by tab index: 0 for the cake tab, 1 for the frame tab. setupTabIcons reads both, so
     * there must be one entry per tab.
     */
    private static final Integer[] tabIcons = {
            R.drawable.ic_cake,
            R.drawable.ic_frame_2,
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_photo);

        birthdayphotoactivity = this;

        Ads.bannerLoad(this, (LinearLayout) findViewById(R.id.bannerContainer));

        PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img_back:
                                BirthdayPhotoActivity.this.onBackPressed();
                                break;
                        }
                    }
                });


        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Birthday Cake"));
        tabLayout.addTab(tabLayout.newTab().setText("Birthday Frame"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.viewPager);
        final TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // setupTabIcons later swaps this for a listener that also moves the pager, so tab taps
        // still change the page.
        tabLayout.setOnTabSelectedListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab runs its listener, which sets the pager to the page it already
                // shows; ViewPager returns early for the current item, so nothing moves.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after both tabs are added, since icons are set by index 0 and 1.
        setupTabIcons();
        tabWithIcon();

        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // With removeall false, AsnkTask.removeNotification neither cancels the song
                // notification nor opens the next screen once the user has left with Home.
                AppHelper.removeall = false;
                AppHelper.actonoff = false;
            }

            @Override
            public void onHomeLongPressed() {
                AppHelper.removeall = false;
                AppHelper.actonoff = false;
            }
        });
        mHomeWatcher.startWatch();
    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void tabWithIcon()
    {
        // The TabLayout's first child is the strip with one view per tab. Every tab but the last
        // gets a 40-pixel right margin, so with two tabs the loop runs once, for tab 0.
        ViewGroup group = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < group.getChildCount() - 1; i++)
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) group.getChildAt(i).getLayoutParams();
            params.rightMargin = 40;
        }
    }

    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Selected icon white, unselected grey. The first tab was auto-selected before
                // this listener existed, so its icon starts with the layout's tabIconTint.
                tab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // The tab being left turns grey; the newly selected one is made white above.
                tab.getIcon().setColorFilter(Color.parseColor("#a8a8a8"), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
