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

public class PreviewActivity extends AppCompatActivity {
    /**
     * Facebook interstitial returned by Ads.loadFBFull in onCreate; the folder handler tries it
     * first.
     */
    private com.facebook.ads.InterstitialAd fbfull;
    /**
     * AdMob interstitial from Ads.loadAdmobFull. It is the fallback when the Facebook ad is not
     * loaded, and it is null-checked before use.
     */
    private InterstitialAd admobfull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Reset the VM policy so file:// URIs can be shared with other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VmPolicy is process-wide, so the relaxed policy also stays in effect for the
        // app's other screens after this one closes.
        StrictMode.setVmPolicy(builder.build());
        // Both interstitials are requested here, at creation, so one can already be loaded when
        // the folder button is tapped.
        fbfull = Ads.loadFBFull(this);
        admobfull =  Ads.loadAdmobFull(this);
        Ads.bannerLoad(this, (LinearLayout) findViewById(R.id.bannerContainer));
        // The back icon gets a press animation: 50 ms to push down and 125 ms to release, with the
        // library's default interpolator both ways.
        PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // This listener is attached only to img_back, so the one case always
                        // matches.
                        switch (view.getId()){
                            case R.id.img_back:
                                onBackPressed();
                                break;
                        }

                    }
                });
        ((ImageView) findViewById(R.id.squreImageView)).setImageBitmap(BitmapFactory.decodeFile(AppHelper.imgpath));
        // Home closes every tracked screen, then this one. No new activity is started, so the app
        // leaves the foreground unless an untracked screen is still open.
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
                finishAll();
                // finishAll runs first because it also finishes any existing MyWorkActivity. Only
                // the instance started here then remains.
                Intent myWorkIntent = new Intent(PreviewActivity.this, MyWorkActivity.class);
                // The other preview screen sends "frame" under the same key; this one sends
                // "cake".
                myWorkIntent.putExtra("keyName", "cake");
                startActivity(myWorkIntent);
                // At most one interstitial is shown: the Facebook ad when it reports loaded,
                // otherwise the AdMob ad if one was returned.
                if (fbfull.isAdLoaded()) {
                    fbfull.show();
                } else {
                   if (admobfull!=null ) {
                       admobfull.show(PreviewActivity.this);
                       // The content callback from Ads.AdCallBack uses the application context, so
                       // it does not hold this activity, which finishes right after.
                       admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                   }
                }
                // Finishing removes this preview from the back stack, so back from MyWorkActivity
                // does not return here.
                finish();
            }
        });
        // A short or a long home press both clear AppHelper.removeall and AppHelper.actonoff. The
        // watcher reports nothing until startWatch is called after the listener is set.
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
        // Each static reference is checked first because a screen that was never opened leaves its
        // field null.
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
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppHelper.imgpath)));
        try {
            startActivity(Intent.createChooser(sharingIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            // When no app can take the intent, the ActivityNotFoundException is caught and a short
            // toast is shown instead of crashing.
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from both the system back key and the img_back button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
