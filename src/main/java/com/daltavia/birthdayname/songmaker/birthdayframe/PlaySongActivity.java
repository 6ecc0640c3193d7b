/*
 * Plays one song, whose path and name come from the launching intent, with a play/pause button, a
 * seek bar counted in whole seconds and a label showing elapsed time. The shared MediaPlayer is
 * prepared in onCreate, and a Runnable reposts itself on mHandler every second to copy the
 * playback position into the seek bar and label while the song plays. Pausing, completion, Back
 * and onDestroy each remove that Runnable. Back and onDestroy also release the player and set it
 * to null, so later callbacks and repeated cleanup skip it.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.IOException;

/**
 * Holds the player, the UI views and the one-second tick together, because the listeners created
 * in onCreate all read and change the same fields.
 */
public class PlaySongActivity extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    public Handler mHandler = new Handler();
    SeekBar seekbar;
    String songUrl, songName;
    LottieAnimationView wave_view;
    TextView txtSongnm, txt_currenttime;
    ImageView imgPlayPause;
    Runnable runnable;
    public static Activity play_song_activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        // The ad loads before the try block, so a failure during setup below does not stop it.
        Ads.nativeLoad(this, (NativeAdLayout) findViewById(R.id.facebook_native), (LinearLayout) findViewById(R.id.admob_native));

        try {
            AppHelper.songunderprocesser = false;
            if (EnterSongNameActivity.entersongnameactivity != null) {
                // Clears the song-in-progress flag and finishes the name-entry screen, which takes
                // it off the back stack.
                EnterSongNameActivity.entersongnameactivity.finish();
            }



            PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
                    .setScale(1, 10.0F)
                    .setDurationPush(50L)
                    .setDurationRelease(125L)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            if (id == R.id.img_back) {
                                onBackPressed();
                            }
                        }
                    });
            // Keeps this instance in a static field, so it can be reached by class name; nothing
            // in this class clears it.
            play_song_activity = this;
            // A builder with no detections enabled replaces the VM policy, so no VM-level
            // StrictMode checks stay active.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            wave_view = (LottieAnimationView) findViewById(R.id.wave_view);
            songUrl = getIntent().getStringExtra("songpath");
            songName = getIntent().getStringExtra("songname");
            txtSongnm = (TextView) findViewById(R.id.txtSongnm);
            // A missing "songname" extra appears here as the text "null", through string
            // concatenation.
            txtSongnm.setText("Happy Birthday " + songName);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(songUrl));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Prepared synchronously on the UI thread, so the duration read for the seek bar
                // below is already known.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            txt_currenttime = (TextView) findViewById(R.id.txt_currenttime);
            seekbar = (SeekBar) findViewById(R.id.seekbar);

            // seek bar works in whole seconds
            seekbar.setMax(mediaPlayer.getDuration() / 1000);

            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser check stops the tick's own setProgress calls from seeking the
                    // player; only drags by the user seek, for example dragging to 30 seeks to
                    // 30000 ms.
                    if (mediaPlayer != null && fromUser) {
                        mediaPlayer.seekTo(progress * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            imgPlayPause = (ImageView) findViewById(R.id.img_play_pause);
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        seekbar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
                        txt_currenttime.setText(millisecondsToTime(mediaPlayer.getCurrentPosition()));
                    }
                    // Reposts itself every second until removeCallbacks is called, so each start
                    // and stop must pair with a post or a remove on mHandler.
                    mHandler.postDelayed(this, 1000L);
                }
            };
            PushDownAnim.setPushDownAnimTo(imgPlayPause)
                    .setScale(1, 10.0F)
                    .setDurationPush(50L)
                    .setDurationRelease(125L)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.img_play_pause:
                                    // Toggles on the player's state. Starting runs the Runnable at
                                    // once through runOnUiThread, which begins the repeating
                                    // one-second chain. Pausing removes it, so only one chain
                                    // runs.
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
                                        runOnUiThread(runnable);
                                    }
                                    break;
                            }
                        }
                    });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion the bar returns to 0, and a later start() on a completed
                    // MediaPlayer plays from the beginning.
                    wave_view.pauseAnimation();
                    imgPlayPause.setBackgroundResource(R.drawable.ic_play);
                    mHandler.removeCallbacks(runnable);
                    seekbar.setProgress(0);

                }
            });

        } catch (Exception e) {
            AppHelper.songunderprocesser = false;
            if (EnterSongNameActivity.entersongnameactivity != null) {
                EnterSongNameActivity.entersongnameactivity.finish();
            }

        }
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        // Both home callbacks clear the same two AppHelper flags. The listener is set before
        // startWatch so no event is missed.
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
    /**
     * Formats as minutes:seconds with two-digit seconds. For example, 125400 ms gives 125 s, then
     * minutes 2 and remainder 5, which is padded to "05", so the result is "2:05". The remainder
     * is always 0 to 59, so it never has more than two digits.
     */
    public String millisecondsToTime(long milliseconds) {

        long seconds = milliseconds/1000; // truncated to whole seconds
        long minutes = seconds / 60;
        String secondsS = Long.toString(seconds%60);

        if(secondsS.length() >= 2){
            secondsS = secondsS.substring(0, 2);
        }else{
            secondsS = "0"+secondsS;
        }

        return minutes + ":" + secondsS;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and BackScreen still runs to stop and
        // release the player.
        super.onBackPressed();
        AppHelper.songunderprocesser = false;
        if (EnterSongNameActivity.entersongnameactivity != null) {
            EnterSongNameActivity.entersongnameactivity.finish();
        }
        BackScreen();
    }

    private void BackScreen() {
        // Stops only while playing, then releases the player and sets it to null. The tick's null
        // check and onDestroy then skip the released player instead of using it again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            mHandler.removeCallbacks(runnable);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen goes (Back, rotation, the system), the tick stops and the player is
        // released.
        mHandler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
