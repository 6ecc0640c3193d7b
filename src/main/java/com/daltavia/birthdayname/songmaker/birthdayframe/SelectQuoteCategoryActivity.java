/*
 * Shows nine quote categories; tapping one opens QuoteListActivity with the category name in the
 * "category" extra and then tries to show an interstitial ad on top. A Facebook and an AdMob
 * interstitial are each requested once in onCreate and kept in fields, so every tap reuses the
 * same two ad objects. The Facebook ad is shown if it has loaded, otherwise the AdMob one if it
 * exists. A banner fills bannerContainer, the back arrow closes the screen, and a HomeWatcher
 * clears two AppHelper flags when Home is pressed.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class SelectQuoteCategoryActivity extends AppCompatActivity {
    /**
     * Set to this instance in onCreate and never cleared in this class, so it keeps referring to
     * the last created screen even after that screen finishes.
     */
    public static Activity quote_category_activity;

    /**
     * Requested once in onCreate; each tap checks isAdLoaded at that moment, so an ad that is
     * still loading falls through to the AdMob branch.
     */
    private com.facebook.ads.InterstitialAd fbfull;
    /**
     * May be null, which is why every show path checks it before use.
     */
    private InterstitialAd admobfull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during layout, ad or listener setup is only printed and the rest of the
        // block is skipped, but the HomeWatcher setup below the catch still runs.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_select_quote_category);
            quote_category_activity = this;

            // Loading starts now so that an ad has had time to arrive before the user taps a tile.
            fbfull = Ads.loadFBFull(this);
            admobfull = Ads.loadAdmobFull(this);

            LinearLayout ll=findViewById(R.id.bannerContainer);
            Ads.bannerLoad(this,ll);

            // Gives the back arrow a press-and-release animation (50 ms down, 125 ms back) and
            // sends its click to onBackPressed, which finishes the screen.
            PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back)).setScale(1, 10f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.img_back)
                                onBackPressed();
                        }
                    });


            // One listener serves all nine tiles and chooses a branch by view id; the ids are
            // distinct, so exactly one branch runs per click.
            PushDownAnim.setPushDownAnimTo(
                    (LinearLayout) findViewById(R.id.bt_brother),
                    (LinearLayout) findViewById(R.id.bt_love),
                    (LinearLayout) findViewById(R.id.bt_mother),
                    (LinearLayout) findViewById(R.id.bt_inspirational),
                    (LinearLayout) findViewById(R.id.bt_friend),
                    (LinearLayout) findViewById(R.id.bt_father),
                    (LinearLayout) findViewById(R.id.bt_sister),
                    (LinearLayout) findViewById(R.id.bt_wife),
                    (LinearLayout) findViewById(R.id.bt_husband)
                    ).setScale(1, 10f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every tile branch that shows an ad uses the same order: start
                            // QuoteListActivity first, then show the interstitial, so closing the
                            // ad reveals the quote list. If neither ad is ready, only the list
                            // opens.
                            if (v.getId() == R.id.bt_brother){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Brother");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    // Facebook takes priority. AdMob is used only when the
                                    // Facebook ad has not loaded and the AdMob object is non-null.
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }



                            if (v.getId() == R.id.bt_love){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Love");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }



                            if (v.getId() == R.id.bt_mother){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Mother");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }

                            // Unlike the other eight tiles, Inspirational opens its list without
                            // trying any interstitial.
                            if (v.getId() == R.id.bt_inspirational){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Inspirational");
                                startActivity(intent);
                            }

                            if (v.getId() == R.id.bt_friend){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Friend");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }


                            if (v.getId() == R.id.bt_father){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Father");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }


                            if (v.getId() == R.id.bt_sister){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "Sister");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }



                            if (v.getId() == R.id.bt_wife){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                // The extra is passed exactly as written, so QuoteListActivity
                                // receives lowercase "wife" here and "husband" below, while the
                                // other categories start with a capital letter.
                                intent.putExtra("category", "wife");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }



                            if (v.getId() == R.id.bt_husband){
                                Intent intent = new Intent(SelectQuoteCategoryActivity.this, QuoteListActivity.class);
                                intent.putExtra("category", "husband");
                                startActivity(intent);

                                if (fbfull.isAdLoaded()) {
                                    fbfull.show();
                                } else {
                                    if (admobfull != null) {
                                        admobfull.show(SelectQuoteCategoryActivity.this);
                                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set up outside the try block, so Home-key watching starts even when the view setup above
        // failed.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // Short and long Home presses both set the same two AppHelper flags to false.
                AppHelper.removeall =false;
                AppHelper.actonoff= false;
            }
            @Override
            public void onHomeLongPressed() {
                AppHelper.removeall =false;
                AppHelper.actonoff= false;
            }
        });
        // The listener set above gets no events until startWatch is called.
        mHomeWatcher.startWatch();
    }


    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() ends the activity explicitly; the back arrow also
        // reaches this method.
        super.onBackPressed();
        finish();
    }
}
