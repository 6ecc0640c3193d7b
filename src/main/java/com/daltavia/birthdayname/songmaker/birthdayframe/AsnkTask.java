/*
 * Makes a birthday song for a name in the background and saves it as an MP3. cretesonginbg stores
 * the context, folder and name in static fields and posts a progress notification. CreateSong then
 * queues a Volley POST to the song page, ResponseListner pulls the audio address out of the
 * returned HTML, and DownloadFileFromURL copies that file to destination/songName.mp3. On success
 * onPostExecute calls removeNotification; any download error, and any Volley error, ends in
 * songFailed. Every step reads the statics, so cretesonginbg must run first.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AsnkTask {
    /**
     * Kept statically because the Volley callback and both AsyncTasks run after cretesonginbg
     * returns, and they read it for the notification manager, the toast and the request queue.
     */
    static Context act;
    public static NotificationManager mNotificationManager;
    /**
     * Id of the posted notification; 0, the field's default, means none has been posted yet, which
     * removeNotification checks before cancelling.
     */
    static int notificationId;
    static File destination;
    public static String NOTIFICATION_CHANNEL_ID = "10001";
    public static String default_notification_channel_id = "default";
    static String songName = "";
    /**
     * CreateSong rebuilds this from the server base and the encoded name before each request, so
     * this starting value is not what gets requested.
     */
    static String songURL = "https://www.1happybirthday.com/play_song.php?name=" + songName;
    static RequestQueue requestQueue;

    /**
     * Must be called on the main thread, since it starts an AsyncTask. A second call before the
     * first download ends replaces the folder and name that the first download writes to.
     */
    public static void cretesonginbg(Context act, File destination, String songName) {
        AsnkTask.act = act;
        AsnkTask.destination = destination;
        AsnkTask.songName = songName;
        createNotification();
        new CreateSong().execute();


    }

    public static void createNotification() {
        // The text shows AppHelper.store_song_name, which the caller sets, not the songName
        // argument.
        RemoteViews collapsedView = new RemoteViews(act.getPackageName(), R.layout.custom_notification_layout);
        collapsedView.setTextViewText(R.id.textAlbumName, "Please Wait, Birthday Song for '" + AppHelper.store_song_name + "' is Creating");

        mNotificationManager =
                (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(act, default_notification_channel_id);
        mBuilder.setContent(collapsedView);
        mBuilder.setSmallIcon(R.drawable.notification_create);
        mBuilder.setAutoCancel(true);


        // Channels exist from Android 8.0; below that the builder's channel id is ignored.
        // Creating an existing channel again does not add a second one, so this can run for every
        // song.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The current time in milliseconds, cut to int, gives each song a different id in
        // practice, so an earlier notification is not replaced by this one.
        notificationId = (int) System.currentTimeMillis();

        mNotificationManager.notify(notificationId, mBuilder.build());

    }
    /**
     * Success path, run on the main thread. It always clears the in-progress flag, but only
     * cancels the notification and moves EnterSongNameActivity on while AppHelper.removeall is
     * true. The home-button handlers set it false, so after the user leaves with Home the
     * notification stays and no screen opens.
     */
    public static void removeNotification() {
        AppHelper.songunderprocesser = false;
        if (AppHelper.removeall) {
            if (notificationId != 0) {
                mNotificationManager.cancel(notificationId);
            }
            EnterSongNameActivity.nextact();
        }
    }
    /**
     * The song was not made (the song server gave no page, or the download failed): the "creating"
     * notification goes, the in-progress flag and the overlay are cleared and the user is told; no
     * player opens.
     */
    public static void songFailed() {
        AppHelper.songunderprocesser = false;
        mNotificationManager.cancel(notificationId);
        EnterSongNameActivity.hideDialog();
        Toast.makeText(act, "Birthday Song for '" + AppHelper.store_song_name + "' could not be created", Toast.LENGTH_SHORT).show();
    }
    public static class CreateSong extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {

            // The base comes from the song.server system property, else the default host. The name
            // is percent-encoded for the query, so "Anna Maria" becomes Anna%20Maria, while the
            // file is still saved under the raw name. The POST has no body.
            songURL = System.getProperty("song.server", "https://www.1happybirthday.com") + "/play_song.php?name=" + Uri.encode(songName);
            Log.e("songurl", "" + songURL);
            RequestListner stringRequest = new RequestListner(RequestListner.Method.POST, songURL,
                    new ResponseListner(),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley calls this on the main thread after a network or HTTP error
                            // once retries are used up, so the toast and cancel can run here
                            // directly.
                            error.printStackTrace();
                            songFailed();
                        }
                    }
            );

            // Volley sends the request on its own threads, so this method returns at once. The
            // download and notification removal happen later, from ResponseListner.
            // One queue, made for the first song, serves every later one.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(act.getApplicationContext());
            }
            requestQueue.add(stringRequest);
            // Each attempt may wait up to 60 seconds, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            return null;
        }

    }

    static class ResponseListner implements Response.Listener<String> {


        @Override
        public void onResponse(String response) {
            // The song's address is the src of the audio element with id html5player. If nothing
            // matches, attr returns an empty string, new URL("") then throws in
            // DownloadFileFromURL and the failure path runs.
            Document document = Jsoup.parse(response);
            Elements scrapedSrcs = document.select("audio#html5player");
            String audiosrc = scrapedSrcs.attr("src");
            new DownloadFileFromURL().execute(audiosrc);

        }
    }

    static class RequestListner extends StringRequest {
        RequestListner(int method, String url, Response.Listener<String> responseListner, Response.ErrorListener errorListener) {
            super(method, url, responseListner, errorListener);
        }
    }

    static class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // f_url[0] is the scraped src; an empty or relative src is not a valid URL and
                // lands in the catch below.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                conection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                destination.mkdirs();
                // An earlier file with the same name is overwritten.
                output = new FileOutputStream(destination + "/" + songName + ".mp3");

                byte data[] = new byte[1024];

                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((count = input.read(data)) != -1) {
                    // publishing the progress
                    publishProgress(new String[1]);

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                try {
                    if (output != null) {
                        output.close();
                        // A partly written song is removed, so it is not listed as a saved song.
                        new File(destination + "/" + songName + ".mp3").delete();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                // null tells onPostExecute that the song was not made.
                return null;
            }

            return destination + "/" + songName + ".mp3";
        }

        /**
         * After completing background task
         * removes the notification
         **/
        @Override
        public void onPostExecute(String file_url) {
            // Runs on the main thread after the background work. file_url is null when the
            // download threw; then the failure is reported instead of going on as if the song
            // exists.
            if (file_url == null) {
                songFailed();
                return;
            }
            removeNotification();
        }

    }


}
