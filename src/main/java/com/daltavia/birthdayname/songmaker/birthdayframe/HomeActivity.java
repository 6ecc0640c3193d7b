/*
 * Start screen with two buttons: one opens MainActivity and the other opens MyWorkActivity with
 * keyName "song". After either one starts, an interstitial is shown: the Facebook ad if it has
 * loaded, else the AdMob ad if one exists, else none. Each onCreate also enables the reboot
 * receiver and starts the morning and evening services, and Home presses clear the shared
 * AppHelper flags.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.EveningNotifyService;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.MorningNotifyService;
import com.daltavia.birthdayname.songmaker.birthdayframe.recivers.ReBootReceiver;

public class HomeActivity extends AppCompatActivity {
    /**
     * Both interstitials are requested once in onCreate and reused by both buttons.
     */
    private com.facebook.ads.InterstitialAd fbfull;
    private InterstitialAd admobfull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fbfull = Ads.loadFBFull(this);
        admobfull = Ads.loadAdmobFull(this);
        Ads.nativeLoad(this,(NativeAdLayout) findViewById(R.id.facebook_native),(LinearLayout) findViewById(R.id.admob_native));
        Ads.bannerLoad(this,(LinearLayout) findViewById(R.id.bannerContainer));
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next screen is started first and the interstitial is shown afterwards.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));

                // The Facebook ad takes priority when loaded; AdMob is the fallback only when its
                // reference is non-null.
                if (fbfull.isAdLoaded()) {
                    fbfull.show();
                } else if (admobfull != null) {
                    admobfull.show(HomeActivity.this);
                    admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                }


            }
        });
        findViewById(R.id.my_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HomeActivity.this, MyWorkActivity.class);
                intent.putExtra("keyName", "song");
                startActivity(intent);

                if (fbfull.isAdLoaded()) {
                    fbfull.show();
                } else if (admobfull != null) {
                    admobfull.show(HomeActivity.this);
                    admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                }


            }
        });

        // Runs on every onCreate, not only on first launch.
        RegisterServices();
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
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
        mHomeWatcher.startWatch();
    }

    private void RegisterServices() {
        ComponentName receiver = new ComponentName(this, ReBootReceiver.class);
        PackageManager pm = getPackageManager();
        // Enables the reboot receiver component; the setting persists, and DONT_KILL_APP keeps the
        // app running while it changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intentMorning = new Intent(this, MorningNotifyService.class);
        // Starting a service that is already running delivers a new start command rather than a
        // second instance.
        startService(intentMorning);
        Intent intentEvening = new Intent(this, EveningNotifyService.class);
        startService(intentEvening);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
