/*
 * Lets the user type a name and either opens an existing song with that title or starts building a
 * new one in the background. onCreate picks the song folder, lists its files into imageList and
 * wires the back and Create buttons. The activity, its views, the folder and the typed name are
 * kept in static fields, so the static helpers nextact, doneNotification and hideDialog can use
 * them; onCreate must have run first. When creation ends, nextact checks activityon and
 * AppHelper.actonoff to decide between opening NotificationPlaySongActivity and posting a
 * notification.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.facebook.ads.NativeAdLayout;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.ImageItem;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.util.ArrayList;

public class EnterSongNameActivity extends AppCompatActivity {
    /**
     * Set in onCreate to whether external storage was mounted at that moment.
     */
    static boolean isPresent=false;
    /**
     * One ImageItem per file in the song folder, rebuilt by BindData; the Create handler searches
     * it by title.
     */
    static ArrayList<ImageItem> imageList = new ArrayList<>();
    static File destination;
    static File finalfile;
    /**
     * Kept static so hideKeyboardFrom can reach the field without an instance.
     */
    static EditText edit_text;
    public static Activity enter_song_name_activity;
    public static LinearLayout process_area;
    /**
     * The name last submitted with Create; nextact and doneNotification build
     * "<destination>/<songName>.mp3" from it.
     */
    static String songName="";
    static String songURL = "https://www.1happybirthday.com/play_song.php?name=" + songName;
    /**
     * True from the moment this screen starts a creation until Home or Back is pressed; nextact
     * reads it to choose where to go.
     */
    public static boolean activityon=false;
    public static RelativeLayout dialog_layout;
    public static EnterSongNameActivity entersongnameactivity;
    static RelativeLayout img_create=null;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_enter_song_name);
            Ads.nativeLoad(this,(NativeAdLayout) findViewById(R.id.facebook_native),(LinearLayout) findViewById(R.id.admob_native));
            process_area =findViewById(R.id.process_area);
            dialog_layout=findViewById(R.id.dialog_layout);
            PushDownAnim.setPushDownAnimTo(findViewById(R.id.img_back))
                    .setScale(1, 10.0f)
                    .setDurationPush(50)
                    .setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switch (v.getId()){
                                case R.id.img_back:
                                    onBackPressed();
                                    break;
                            }
                        }
                    });
            // Both static references point at this instance, and the static helpers rely on them.
            enter_song_name_activity = this;
            entersongnameactivity = this;
            // The assignment inside the condition stores the mount state in isPresent and also
            // picks the folder: a mounted card gives a public folder named from string resources,
            // otherwise a folder inside app-private storage.
            if (isPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name_saved) + "/" + getString(R.string.song_folder));
                if (!destination.exists()) {
                    destination.mkdirs();

                }
            } else {
                // getDir creates the private directory if needed; mkdirs then adds the song
                // subfolder.
                destination = new File(getDir(getString(R.string.app_name_saved), MODE_PRIVATE), getString(R.string.song_folder));
                destination.mkdirs();
            }

            edit_text = findViewById(R.id.edit_text);
            img_create = findViewById(R.id.img_create);
            PushDownAnim.setPushDownAnimTo(img_create)
                    .setScale(1, 10.0f)
                    .setDurationPush(50)
                    .setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.img_create:

                                    // An empty name only shows a toast. Otherwise an existing song
                                    // is looked up ignoring case: typing "anna" matches a listed
                                    // "Anna.mp3" and opens the player with that file's path and
                                    // stored title, and returns without creating anything.
                                    songName = edit_text.getText().toString();
                                    if(!songName.equalsIgnoreCase("")){
                                        for(int i=0;i<imageList.size();i++){
                                            if(imageList.get(i).getTitle().equalsIgnoreCase(songName)){
                                                File finalfile=new File(imageList.get(i).getImagePath());
                                                Intent intent=new Intent(EnterSongNameActivity.this,PlaySongActivity.class);
                                                intent.putExtra("songpath",finalfile.toString());
                                                intent.putExtra("songname",imageList.get(i).getTitle());
                                                startActivity(intent);
                                                return;
                                            }
                                        }
                                        // These flags are set before the task starts:
                                        // songunderprocesser makes a re-created screen show the
                                        // overlay again, and store_song_name is the name shown in
                                        // the finished notification.
                                        hideKeyboardFrom();
                                        AppHelper.songunderprocesser=true;

                                        AppHelper.removeall=true;
                                        activityon=true;
                                        AppHelper.store_song_name=songName;
                                        // Creation writes into destination in the background while
                                        // the progress overlay covers the screen.
                                        AsnkTask.cretesonginbg(EnterSongNameActivity.this,destination,songName);
                                        showDialog();


                                    }else {
                                        Toast.makeText(EnterSongNameActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();

                                    }

                                    break;
                            }
                        }
                    });

            // BindData lists destination, so it must run after the folder is chosen above.
            BindData();
            // Marks this screen as being in the foreground; nextact opens the result screen
            // directly only while this is true.
            AppHelper.actonoff=true;

            // If a creation is still running when the screen is rebuilt, the overlay comes back.
            if(AppHelper.songunderprocesser){
                showDialog();
            }
            // The empty listener makes the overlay area clickable, so taps on it are consumed and
            // do not reach the views behind it.
            process_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }catch (Exception e){
            // Any failure in setup is only printed; the remaining setup steps are skipped, but the
            // Home watcher below is still registered.
            e.printStackTrace();
        }
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        // Leaving with Home clears the foreground flags, so a creation that finishes later ends in
        // a notification instead of opening a screen.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                AppHelper.removeall=false;
                AppHelper.actonoff=false;
                activityon=false;
            }

            @Override
            public void onHomeLongPressed() {
                AppHelper.removeall=false;
                AppHelper.actonoff=false;
                activityon=false;
            }
        });
        mHomeWatcher.startWatch();
    }

    //hide the keyboard.
    public static void hideKeyboardFrom() {
        // Uses the static activity and field set in onCreate.
        InputMethodManager imm = (InputMethodManager) enter_song_name_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);

    }
    //after complete processing images this method move to the another class named "NotificationPlaySongActivity"
    public static void nextact(){
        // Creation started here and the user stayed: hide the overlay, store the result path and
        // name in AppHelper, open the result screen and close this one.
        if(activityon){
            hideDialog();
            finalfile = new File(destination + "/" + songName + ".mp3");
            AppHelper.finalfile  = finalfile.toString();
            AppHelper.songName = songName;
            Intent intent=new Intent(enter_song_name_activity,NotificationPlaySongActivity.class);
            enter_song_name_activity.startActivity(intent);
            AppHelper.songunderprocesser=false;
            enter_song_name_activity.finish();
            return;
        }
        // Otherwise the path is still recorded. If the screen is in the foreground it opens the
        // result screen, and if not it posts a notification.
        finalfile = new File(destination + "/" + songName + ".mp3");
        AppHelper.finalfile  = finalfile.toString();
        AppHelper.songName = songName;
        if(AppHelper.actonoff){
            Intent intent=new Intent(enter_song_name_activity,NotificationPlaySongActivity.class);
            enter_song_name_activity.startActivity(intent);
            AppHelper.songunderprocesser=false;
            enter_song_name_activity.finish();
        }else{
            doneNotification();
        }

    }
    //It will display notification when user come back from the processing screen to home screen..
    public static void doneNotification(){
        // The custom layout shows the name from AppHelper.store_song_name rather than songName.
        RemoteViews remoteViews = new RemoteViews(enter_song_name_activity.getPackageName(),
                R.layout.done_custom_notification_layout);
        remoteViews.setTextViewText(R.id.textAlbumName,"BirthDay Song for '"+AppHelper.store_song_name+"'  Created successfully");
        NotificationManager notificationManager = (NotificationManager) enter_song_name_activity.getSystemService(NOTIFICATION_SERVICE);
        // Tapping the notification opens NotificationPlaySongActivity, which can use the
        // AppHelper.finalfile and songName recorded by nextact. setAutoCancel removes the
        // notification after the tap.
        Intent[] intents = {new Intent(enter_song_name_activity, NotificationPlaySongActivity.class)};
        PendingIntent pendingIntent = PendingIntent.getActivities(enter_song_name_activity, 0, intents, 0);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(enter_song_name_activity, "default");
        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.checked_check_box);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // From Android 8 every notification needs a channel. The builder's "default" id is
        // replaced by "10001", and registering the same channel id again does not add a second
        // channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new
                    NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId("10001");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();
        // The id comes from the current time cut to an int, so each finished song usually gets its
        // own notification instead of replacing the last one.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

        String destPath = destination + "/" + songName + ".mp3";
        finalfile = new File(destPath);
        AppHelper.finalfile  = finalfile.toString();
        AppHelper.songName = songName;
        PendingIntent.getActivity(enter_song_name_activity, 0, new Intent(enter_song_name_activity, PlaySongActivity.class), 0);

    }

    // this mnethod are displayed process images in progress model.
    public void showDialog() {
        // Instance method, but it shows the overlay through the static layout reference.
        dialog_layout.setVisibility(View.VISIBLE);


    }

    // this mnethod are hide process images in progress model.
    public static void hideDialog() {
        try {
            // The catch covers a layout that onCreate never set, for example after a failed setup.
            dialog_layout.setVisibility(View.GONE);
        }catch (Exception e){

            e.printStackTrace();
        }



    }

    //It will define to display previously song.
    private void BindData() {
        // A new list on each call, so files that have been deleted drop out of the title search.
        imageList = new ArrayList<>();
        File[] files = null;
        if (destination.exists()) {
            files = destination.listFiles();
        }
        // listFiles() is null when the folder is missing or cannot be listed; then no song is listed.
        for (int i = 0; files != null && i < files.length; i++) {
            // The title is the file name up to its last dot, e.g. "Anna.mp3" becomes "Anna"; a name
            // with no dot is the title as it is. This is the value the Create handler compares
            // names against.
            int dot = files[i].getName().lastIndexOf(".");
            ImageItem oImageObject = new ImageItem(dot < 0 ? files[i].getName() : files[i].getName().substring(0, dot), files[i].getAbsolutePath());
            imageList.add(oImageObject);

        }


    }

    public void hideandfinish(){
        hideDialog();
        finish();
    }
    @Override
    public void onBackPressed() {
            // super already finishes the activity; clearing both flags first makes any running
            // creation end in a notification.
            super.onBackPressed();
            AppHelper.actonoff=false;
            activityon=false;
            hideandfinish();


    }
}
