/*
 * Plays the finished birthday song. The file path comes from AppHelper.finalfile, and the title is
 * built from AppHelper.songName. On creation it clears AppHelper.songunderprocesser and finishes
 * the song-name entry screen if that screen still exists. The play/pause button starts or pauses
 * the MediaPlayer, the wave animation and a once-a-second tick that moves the seek bar, which
 * counts in seconds, and the time label. Back and onDestroy stop the tick and release the player.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.IOException;

public class NotificationPlaySongActivity extends AppCompatActivity {


    private MediaPlayer mediaPlayer;
    private SeekBar seekbar;
    private ImageView imgPlayPause;
    private TextView txt_currenttime;
    private LottieAnimationView wave_view;

    /**
     * Created as a field while the activity is constructed on the main thread, so the tick it
     * posts runs on the UI thread and may touch views.
     */
    public Handler mHandler = new Handler();

    private Runnable runnable;

    /**
     * Static reference to this screen, assigned during setup so other classes can reach or finish
     * it.
     */
    public static Activity play_song_activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_play_song);

        Ads.nativeLoad(NotificationPlaySongActivity.this, findViewById(R.id.facebook_native), findViewById(R.id.admob_native));

        // If any setup step throws, the error is printed and the rest of the setup is skipped, but
        // the flag reset, the finish call and the home watcher after the catch still run.
        try {
            AppHelper.songunderprocesser=false;

            if (EnterSongNameActivity.entersongnameactivity!=null){
                EnterSongNameActivity.entersongnameactivity.finish();
            }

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

            play_song_activity=this;


            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            wave_view = findViewById(R.id.wave_view);

            String fl = AppHelper.finalfile;
            String nm = AppHelper.songName;

            ((TextView) findViewById(R.id.txtSongnm)).setText("Happy Birthday " + nm);

            mediaPlayer = new MediaPlayer();
            try {
                // If setting the source fails, the player stays idle, so the prepare() call below
                // throws an IllegalStateException that only the outer catch handles.
                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(fl));

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // prepare() is synchronous: it blocks the main thread until the file is ready, and
                // it must finish before getDuration() gives a usable length.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            txt_currenttime=findViewById(R.id.txt_currenttime);

            seekbar = findViewById(R.id.seekbar);
            // The bar counts whole seconds, for example a 95400 ms song gives a maximum of 95, and
            // moving the bar to 30 seeks to 30000 ms.
            seekbar.setMax(mediaPlayer.getDuration() / 1000);
            seekbar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Only drags by the user seek the player; without the fromUser check,
                            // each setProgress from the tick would seek the playback back to the
                            // start of the current second.
                            if (mediaPlayer != null && fromUser) {
                                mediaPlayer.seekTo(progress * 1000);
                            }
                        }
                    });

            imgPlayPause = findViewById(R.id.img_play_pause);



            // Updates the bar and label, then reposts itself every second. It keeps running until
            // removeCallbacks is called on pause, completion, BackScreen or onDestroy.
            runnable=new Runnable() {
                public void run() {
                    if (mediaPlayer != null) {
                        int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                        seekbar.setProgress(mCurrentPosition);
                        txt_currenttime.setText(millisecondsToTime(mediaPlayer.getCurrentPosition()));
                    }
                    // The next run is posted even when the player is null, so only removeCallbacks
                    // stops the cycle.
                    mHandler.postDelayed(this, 1000);
                }
            };

            PushDownAnim.setPushDownAnimTo(imgPlayPause)
                    .setScale(1, 10f)
                    .setDurationPush(50)
                    .setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.img_play_pause) {
                                // The same button toggles playback; pausing also removes the
                                // pending tick so the bar freezes at the paused position.
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    wave_view.pauseAnimation();
                                    imgPlayPause.setBackgroundResource(R.drawable.ic_play);
                                    mHandler.removeCallbacks(runnable);
                                } else {
                                    mediaPlayer.start();
                                    wave_view.playAnimation();
                                    wave_view.setVisibility(View.VISIBLE);
                                    imgPlayPause.setBackgroundResource(R.drawable.ic_pause);
                                    // Called from a click, so it is already on the UI thread and
                                    // runOnUiThread runs the tick at once, which then keeps
                                    // reposting itself.
                                    runOnUiThread(runnable);
                                }
                            }
                        }
                    });

            // At the end of the song the tick stops and the bar returns to 0; the next start()
            // plays the song again from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    wave_view.pauseAnimation();
                    imgPlayPause.setBackgroundResource(R.drawable.ic_play);
                    mHandler.removeCallbacks(runnable);
                    seekbar.setProgress(0);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AppHelper.songunderprocesser = false;
        if (EnterSongNameActivity.entersongnameactivity!=null){
            EnterSongNameActivity.entersongnameactivity.finish();
        }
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
     * Formats a position as minutes and zero-padded seconds without padding the minutes, for
     * example 125000 ms gives 2:05 and 605000 ms gives 10:05. The seconds value is always below
     * 60, so the two-character substring never cuts anything.
     */
    public String millisecondsToTime(long milliseconds) {
        long minutes = ((milliseconds / 1000) / 60);
        long seconds = ((milliseconds / 1000) % 60);
        String secondsStr = Long.toString(seconds);
        String secs;
        if (secondsStr.length() >= 2) {
            secs = secondsStr.substring(0, 2);
        } else {
            secs = "0" + secondsStr;
        }

        return minutes + ":" + secs;
    }

    @Override
    public void onBackPressed() {
        // Clears the processing flag and closes the song-name screen here as well, then stops
        // playback through BackScreen.
        super.onBackPressed();
        AppHelper.songunderprocesser=false;
        if (EnterSongNameActivity.entersongnameactivity!=null){
            EnterSongNameActivity.entersongnameactivity.finish();
        }
        BackScreen();
    }

    /**
     * Stops and releases the player only while it is playing. A paused or finished player is left
     * for onDestroy to release, and any exception still ends in finish().
     */
    private void BackScreen() {

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mHandler.removeCallbacks(runnable);
            }
            finish();
        } catch (Exception ex){
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen goes (Back, rotation, the system), the tick stops and the player is
        // released.
        mHandler.removeCallbacks(runnable);
        // After BackScreen has released the player, the field is null, so it is not released a
        // second time here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
