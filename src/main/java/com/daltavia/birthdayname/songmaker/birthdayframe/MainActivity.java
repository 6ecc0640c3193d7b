/*
 * Home screen of the app. Five buttons each open another screen and then show a full-screen ad:
 * the Facebook ad if it has loaded, otherwise the AdMob ad if one exists. A sixth button asks for
 * confirmation and then opens a map search for cake shops. On the first run, the quote table is
 * filled from string-array resources, and a preference flag keeps that from happening again. While
 * the screen is alive, the home-key listener clears two AppHelper flags.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.daltavia.birthdayname.songmaker.birthdayframe.database.DBHandler;
import com.daltavia.birthdayname.songmaker.birthdayframe.database.ItemQuote;

public class MainActivity extends AppCompatActivity {



    /**
     * Static handle to the most recently created instance, assigned in onCreate so other classes
     * can reach this activity.
     */
    public static MainActivity mainactivity;

    private SharedPreferences sharedpreferences;
    /**
     * Read once in onCreate from the "IsFirst" key, defaulting to true, so a fresh install seeds
     * the quote table; addDataDatabase stores false afterwards but leaves this field as it is.
     */
    private boolean IsFirst;

    /**
     * Both interstitials are loaded once per onCreate and shared by every button below; admobfull
     * may be null, which the click handlers check, and fbfull is used without a check.
     */
    private com.facebook.ads.InterstitialAd fbfull;
    private InterstitialAd admobfull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainactivity=this;

        sharedpreferences = getSharedPreferences("BirthdayNameSong", Context.MODE_PRIVATE);
        IsFirst = sharedpreferences.getBoolean("IsFirst",true);

        // The ads are loaded before the listeners are attached, so a click can only reach an ad
        // object that has already been assigned.
        fbfull=Ads.loadFBFull(MainActivity.this);
        admobfull=Ads.loadAdmobFull(MainActivity.this);

        Ads.bannerLoad(MainActivity.this, findViewById(R.id.bannerContainer));
        Ads.nativeLoad(MainActivity.this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));

        // The target screen is started before any ad is shown, so navigation happens whether or
        // not an ad is ready; if neither ad is available, only the screen opens.
        findViewById(R.id.create_new_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,EnterSongNameActivity.class));
                if(fbfull.isAdLoaded()){
                    fbfull.show();
                }
                else{
                    if(admobfull!=null){
                        admobfull.show(MainActivity.this);
                        // The content callback comes from Ads.AdCallBack and gets the application
                        // context, not this activity.
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(MainActivity.this.getApplicationContext()));
                    }
                }
            }
        });

        // Same start-then-ad sequence as the create-song button, for the photo frame screen.
        findViewById(R.id.birth_day_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,BirthdayPhotoActivity.class));
                if(fbfull.isAdLoaded()){
                    fbfull.show();
                }
                else{
                    if(admobfull!=null){
                        admobfull.show(MainActivity.this);
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(MainActivity.this.getApplicationContext()));
                    }
                }
            }
        });

        // Same sequence, opening the quote category list that reads the rows seeded by
        // addDataDatabase.
        findViewById(R.id.birthday_wishes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,SelectQuoteCategoryActivity.class));
                if(fbfull.isAdLoaded()){
                    fbfull.show();
                }
                else{
                    if(admobfull!=null){
                        admobfull.show(MainActivity.this);
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(MainActivity.this.getApplicationContext()));
                    }
                }
            }
        });

        // Same sequence for the reminder list.
        findViewById(R.id.reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,BirthdayReminderListAcitivity.class));
                if(fbfull.isAdLoaded()){
                    fbfull.show();
                }
                else{
                    if(admobfull!=null){
                        admobfull.show(MainActivity.this);
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(MainActivity.this.getApplicationContext()));
                    }
                }
            }
        });

        // Same sequence for the age calculator.
        findViewById(R.id.age_calculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,AgeCalculatorActivity.class));
                if(fbfull.isAdLoaded()){
                    fbfull.show();
                }
                else{
                    if(admobfull!=null){
                        admobfull.show(MainActivity.this);
                        admobfull.setFullScreenContentCallback(Ads.AdCallBack(MainActivity.this.getApplicationContext()));
                    }
                }
            }
        });

        // This button shows no ad; it only opens the confirmation dialog.
        findViewById(R.id.nearby_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConformMapDialog();
            }
        });

        // Seeding runs synchronously on the main thread inside onCreate, so on the first launch
        // every insert finishes before this method returns.
        addDataDatabase();
        // The listener only resets AppHelper.removeall and actonoff when the home key is pressed
        // or long-pressed.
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

    /**
     * Inserts every entry of nine string arrays, each tagged with a category label. The labels are
     * case-sensitive as written, with "wife" and "husband" in lower case unlike the others, so any
     * lookup by category must use these exact strings.
     */
    public void addDataDatabase(){

        // A new DBHandler is created on every call, even when IsFirst is false and nothing is
        // inserted.
        DBHandler db = new DBHandler(this);
        //  If the first time it wil load database
        if(IsFirst) {
            //   Inspirational Quotes
            //   inserting in data
            for(String data: getResources().getStringArray(R.array.inspirational)){
                db.addQuote(new ItemQuote(data,"Inspirational"));
            }
            //      brother Quotes
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.brother)){
                db.addQuote(new ItemQuote(data,"Brother"));
            }

            //      sister
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.sister)){
                db.addQuote(new ItemQuote(data,"Sister"));
            }

            //      mother
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.mother)){
                db.addQuote(new ItemQuote(data,"Mother"));
            }

            //      father
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.father)){
                db.addQuote(new ItemQuote(data,"Father"));
            }

            //      friend
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.friend)){
                db.addQuote(new ItemQuote(data,"Friend"));
            }

            //      love
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.love)){
                db.addQuote(new ItemQuote(data,"Love"));
            }

            //      wife
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.wife)){
                db.addQuote(new ItemQuote(data,"wife"));
            }

            //      husband
            //      inserting in table
            for(String data: getResources().getStringArray(R.array.husband)){
                db.addQuote(new ItemQuote(data,"husband"));
            }

            //      updating shared preference on first false for not in first time
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("IsFirst",false);
            // apply() commits the change in memory at once and writes it to disk asynchronously.
            editor.apply();
        }
    }

    /**
     * Builds a title-less dialog from map_permission_dialog with the transparent style. Only the
     * confirm button launches the map search; the other button just dismisses the dialog.
     */
    public void ConformMapDialog() {

        final Dialog dialog = new Dialog(MainActivity.this,R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.map_permission_dialog);

        dialog.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the intent is started, so it is gone even when
                // the launch fails.
                dialog.dismiss();

                try {
                    // A geo URI at 0,0 with a query asks the maps app to search around the user's
                    // location; setPackage limits the intent to Google Maps, so without that app
                    // startActivity throws ActivityNotFoundException, which the catch prints and
                    // nothing opens.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + "Cake Shop"));
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        dialog.findViewById(R.id.No_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Back leaves the home screen and ends this activity.
        super.onBackPressed();
        finish();
    }
}
