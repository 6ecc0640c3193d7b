package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class SplashActivity extends Activity {

    private com.facebook.ads.InterstitialAd fbfull;
    private InterstitialAd admobfull;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        fbfull = Ads.loadFBFull(this);
        admobfull = Ads.loadAdmobFull(this);

        // Both AppHelper flags are cleared every time this screen is created.
        AppHelper.removeall =false;
        AppHelper.actonoff= false;

        // After 3000 ms this opens HomeActivity and shows whichever interstitial is ready over
        // it. It then finishes the splash, so Back never returns to it. If the splash is closed
        // earlier, onDestroy cancels it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer
             */

            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                if (fbfull.isAdLoaded()) {
                    fbfull.show();
                } else {
                    if (admobfull != null) {
                        admobfull.show(SplashActivity.this);
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                    }
                }
                // close this activity
                finish();
            }
        }, 3000);



    }
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
