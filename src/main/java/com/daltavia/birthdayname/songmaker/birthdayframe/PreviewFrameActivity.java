package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;

public class PreviewFrameActivity extends AppCompatActivity {
    /**
     * Set only by onShare, to the file at AppHelper.imgpath at the moment of sharing.
     */
    public File imgFile;
    /**
     * Facebook interstitial loaded in onCreate and checked first by the folder handler.
     */
    private com.facebook.ads.InterstitialAd fbfull;
    /**
     * AdMob interstitial used only when the Facebook ad is not loaded; the folder handler skips it
     * when null.
     */
    private InterstitialAd admobfull;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The banner and both interstitials are requested as soon as the layout is set, so an
        // interstitial may be ready by the time folder is tapped.
        Ads.bannerLoad(this, (LinearLayout) findViewById(R.id.bannerContainer));
        fbfull = Ads.loadFBFull(this);
        admobfull =  Ads.loadAdmobFull(this);
        // Press animation on the back icon: 50 ms to push and 125 ms to release, with the default
        // interpolator.
        PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Only img_back has this listener, so its case is the only one that can
                        // occur.
                        switch (view.getId()){
                            case R.id.img_back:
                                onBackPressed();
                                break;
                        }

                    }
                });

        // Reset the VM policy so file:// URIs can be shared with other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ((ImageView) findViewById(R.id.squreImageView)).setImageBitmap(BitmapFactory.decodeFile(AppHelper.imgpath));
        // Home finishes the tracked screens and then this one, without starting anything new.
        findViewById(R.id.img_home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finishAll();
                finish();
            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onShare();
            }
        });
        findViewById(R.id.img_folder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAll also closes any MyWorkActivity already open, so it runs before the new
                // one starts and only that one remains.
                finishAll();
                Intent myWorkIntent = new Intent(PreviewFrameActivity.this, MyWorkActivity.class);
                // "frame" here and "cake" in PreviewActivity tell MyWorkActivity which preview
                // opened it.
                myWorkIntent.putExtra("keyName", "frame");
                startActivity(myWorkIntent);
                // One interstitial at most: Facebook when loaded, else AdMob when an instance
                // exists.
                if (fbfull.isAdLoaded()) {
                    fbfull.show();
                } else {
                    if (admobfull!=null){
                        admobfull.show(PreviewFrameActivity.this);
                        // The callback gets the application context, since this activity finishes
                        // right after showing the ad.
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                    }
                }
                // Finishing keeps this preview off the back stack behind MyWorkActivity.
                finish();
            }
        });
        // HomeWatcher reports short and long home presses; both clear AppHelper.removeall and
        // AppHelper.actonoff. Nothing is reported until startWatch runs, after the listener is in
        // place.
        HomeWatcher homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                AppHelper.removeall = false;
                AppHelper.actonoff = false;
            }

            @Override
            public void onHomeLongPressed() {
                AppHelper.removeall = false;
                AppHelper.actonoff = false;
            }
        });
        homeWatcher.startWatch();
    }

    // Finishes every open screen of the app that is still referenced
    public void finishAll() {
        // Fields stay null for screens that were never opened, so each one is checked before
        // finish is called.
        if (BirthdayPhotoActivity.birthdayphotoactivity != null) {
            BirthdayPhotoActivity.birthdayphotoactivity.finish();
        }
        if (BirthdayReminderListAcitivity.birthdayreminderlistacitivity != null) {
            BirthdayReminderListAcitivity.birthdayreminderlistacitivity.finish();
        }
        if (CreateCakeActivity.createcakeactivity != null) {
            CreateCakeActivity.createcakeactivity.finish();
        }
        if (CreateFrameActivity.createframeactivity != null) {
            CreateFrameActivity.createframeactivity.finish();
        }
        if (EnterSongNameActivity.entersongnameactivity != null) {
            EnterSongNameActivity.entersongnameactivity.finish();
        }
        if (MainActivity.mainactivity != null) {
            MainActivity.mainactivity.finish();
        }
        if (MainActivity.mainactivity != null) {
            MainActivity.mainactivity.finish();
        }
        if (MyWorkActivity.myWorkactivity != null) {
            MyWorkActivity.myWorkactivity.finish();
        }
        if (NotificationsSettingActivity.notificationssettingactivity != null) {
            NotificationsSettingActivity.notificationssettingactivity.finish();
        }
        if (PlaySongActivity.play_song_activity != null) {
            PlaySongActivity.play_song_activity.finish();
        }
        if (QuoteListActivity.quote_list_activity != null) {
            QuoteListActivity.quote_list_activity.finish();
        }
        if (SelectQuoteCategoryActivity.quote_category_activity != null) {
            SelectQuoteCategoryActivity.quote_category_activity.finish();
        }
    }

    public void onShare() {
        // The file is rebuilt from AppHelper.imgpath on each share, so a path changed since
        // onCreate is picked up here. The displayed bitmap was decoded earlier and is not
        // reloaded.
        this.imgFile = new File(AppHelper.imgpath);
        Uri uri = Uri.fromFile(this.imgFile);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // The chooser lets the user pick an app each time. ActivityNotFoundException is turned
            // into a short "No App Available" toast.
            startActivity(Intent.createChooser(sharingIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the system back key and the img_back button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
