/*
 * Shows the user's saved work in three tabs: Song, Cake and Frame. The tabs and the pager are kept
 * in step both ways. The starting tab comes from the "keyName" intent extra: "cake" selects 1,
 * "frame" selects 2, and any other value selects 0. Callers must supply that extra, because
 * without it getExtras() or equals() throws. A banner ad, an animated back button and the shared
 * home-key listener are set up in onCreate.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.MyworkTabsPagerAdapter;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class MyWorkActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    public static MyWorkActivity myWorkactivity;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the tab and page shown first, always 0, 1 or 2 after the keyName check.
     */
    int selecttab=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        Ads.bannerLoad(MyWorkActivity.this, findViewById(R.id.bannerContainer));
        myWorkactivity=this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Bundle b = getIntent().getExtras();
        String fl = b.getString("keyName");

        if(fl.equals("cake")){
            selecttab=1;
        }
        else if(fl.equals("frame")){
            selecttab=2;
        }
        else{
            selecttab=0;
        }

        // Press animation of 50 ms down and 125 ms back; the click runs the same back handling as
        // the system Back key.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.img_back))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.img_back) {
                            onBackPressed();
                        }
                    }
                });

        tabLayout=findViewById(R.id.tabLayout);

        // Tab index i maps to pager page i, so this order must match the page order of
        // MyworkTabsPagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setText("Song"));
        tabLayout.addTab(tabLayout.newTab().setText("Cake"));
        tabLayout.addTab(tabLayout.newTab().setText("Frame"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.viewPager);
        final MyworkTabsPagerAdapter adapter = new MyworkTabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Tab selection moves the pager, and a page change selects the tab. The loop stops because
        // selecting a tab that is already selected fires onTabReselected, which does nothing.
        tabLayout.setOnTabSelectedListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab, so the adapter must not expose
                // more pages than the three tabs.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // Runs in onCreate, before the first layout pass, so the margins set on the tab views take
        // effect without a requestLayout.
        tabWithIcon();

        tabLayout.getTabAt(selecttab).select();
        // The explicit setCurrentItem moves the pager even when select() only fires
        // onTabReselected, as it does for tab 0, which TabLayout selects automatically when the
        // first tab is added.
        viewPager.setCurrentItem(selecttab);
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {

                AppHelper.removeall=false;
                AppHelper.actonoff=false;

            }

            @Override
            public void onHomeLongPressed() {
                AppHelper.removeall=false;
                AppHelper.actonoff=false;

            }

        });
        mHomeWatcher.startWatch();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

    }
    /**
     * Child 0 of the TabLayout holds the tab views. The loop stops one short of the last tab: with
     * three tabs, tabs 0 and 1 get a 20-pixel right margin and tab 2 keeps none.
     */
    private void tabWithIcon() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < vg.getChildCount()-1; i++) {
            View vgTab = vg.getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) vgTab.getLayoutParams();
            p.rightMargin = 20;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
