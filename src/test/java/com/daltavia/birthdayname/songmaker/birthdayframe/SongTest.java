/*
 * Runs the song-making screens end to end under Robolectric against a local SongServer that is
 * started for each test and reached through the song.server system property. Each test opens
 * screens the way a user does: a menu click reaches the name entry screen, where the test types a
 * name and clicks create. It then compares the saved file's bytes with what the server serves for
 * that name, and checks the notifications posted and which activity starts next. Background work
 * is awaited by waitFor, which drains the main looper until a condition holds or 20 seconds pass.
 * Song files are located through songFolder, the external-storage path the tests expect songs in.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import songserver.SongServer;

/** Jobs 2, 3 and 13: name songs made through the song server stand-in, played, listed, shared, deleted. */
@RunWith(RobolectricTestRunner.class)
public class SongTest {
    /**
     * Started in setUp and stopped in tearDown; the failure test also stops it early to make
     * downloads fail.
     */
    private SongServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Mounted by default so songs are expected under external storage; the private-folder test
        // overrides this before opening any screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No fixed port is given; the port in use is always read back through getPort, both for
        // the property and for serverBytes.
        server = SongServer.start(0);
        // Publishes the server's base URL under song.server for the code under test.
        System.setProperty("song.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        // Cleared so a later test never sees a port from a server that has already stopped.
        System.clearProperty("song.server");
        server.stop();
    }

    @Test
    public void createdSongIsSavedAndPlayed() throws Exception {
        Activity enter = openCreateScreen();
        create(enter, "Anna Maria");
        // While the song is being made, the progress dialog is visible and exactly one
        // notification is posted.
        assertEquals(View.VISIBLE, enter.findViewById(R.id.dialog_layout).getVisibility());
        assertEquals(1, notifications().size());

        // Creation ends off the main looper, so waitFor keeps draining it until the player screen
        // has been started.
        waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(NotificationPlaySongActivity.class.getName(), next.getComponent().getClassName());
        File song = new File(songFolder(), "Anna Maria.mp3");
        // The saved mp3 must hold exactly the bytes the server serves for the URL-encoded name,
        // e.g. "Anna Maria" becomes Anna%20Maria.wav.
        assertArrayEquals(serverBytes("Anna%20Maria"), Files.readAllBytes(song.toPath()));
        // Once the song is made, the progress notification is removed and the entry screen
        // finishes itself.
        assertTrue(notifications().isEmpty());
        assertTrue(enter.isFinishing());

        // Registers a 60000 ms duration for the saved file; without media info, Robolectric's
        // player rejects the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<NotificationPlaySongActivity> player = Robolectric.buildActivity(NotificationPlaySongActivity.class, next).setup();
        assertPlays(player.get(), "Happy Birthday Anna Maria");
        // Taken before leaving, so the instance can still be checked after the activity is
        // destroyed.
        MediaPlayer mediaPlayer = mediaPlayer(player.get());
        player.get().findViewById(R.id.img_back).performClick();
        player.pause().stop().destroy();
        // Back followed by destroy must have released the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }

    @Test
    public void withoutExternalStorageTheSongGoesToTheAppPrivateFolder() throws Exception {
        // Removed before the screen opens, so the song has to go under
        // getDir(app_name_saved)/song_folder instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity enter = openCreateScreen();
        assertTrue(enter.findViewById(R.id.process_area).hasOnClickListeners());
        create(enter, "Ada");
        waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        assertEquals(NotificationPlaySongActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        // Private fallback path: the app_name_saved directory from getDir, then song_folder, then
        // the name plus .mp3.
        File song = new File(new File(context.getDir(context.getString(R.string.app_name_saved), Context.MODE_PRIVATE),
                context.getString(R.string.song_folder)), "Ada.mp3");
        assertArrayEquals(serverBytes("Ada"), Files.readAllBytes(song.toPath()));

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_work).performClick();
        Activity myWork = openSongTab(shadowOf(home).getNextStartedActivity());
        // The song list also reads the private folder: the empty text is hidden and a row titled
        // Ada appears, without its extension.
        assertEquals(View.GONE, myWork.findViewById(R.id.no_txt).getVisibility());
        row(myWork.findViewById(R.id.songRecyclerView), "Ada");
    }

    @Test
    public void aSongThatCannotBeMadeIsReportedAndOpensNoPlayer() throws Exception {
        // No storage access: the song folder cannot be made (a file stands where storage should be).
        File blocked = File.createTempFile("storage", null);
        blocked.deleteOnExit();
        // A plain file set as the storage root makes creating any folder beneath it fail.
        ShadowEnvironment.setExternalStorageDirectory(blocked.toPath());
        Activity enter = openCreateScreen();
        assertTrue(enter.findViewById(R.id.process_area).hasOnClickListeners());
        create(enter, "Eva");
        assertNotMade(enter, "Eva");

        // The song server does not answer.
        server.stop();
        // With the server stopped the download cannot connect, so the same failure path must run
        // for a second name.
        create(enter, "Finn");
        assertNotMade(enter, "Finn");
    }

    @Test
    public void aFileNameWithoutDotIsListedWhole() throws Exception {
        // A one-byte file with no extension; its row must show the full name uncut.
        Files.write(new File(songFolder(), "Dana").toPath(), new byte[] {1});
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_work).performClick();
        row(openSongTab(shadowOf(home).getNextStartedActivity()).findViewById(R.id.songRecyclerView), "Dana");
    }

    @Test
    public void emptyNameIsRefusedAndAnExistingSongIsOpened() throws Exception {
        Activity enter = openCreateScreen();
        create(enter, "");
        // An empty name only produces a toast: nothing is started and no notification is posted.
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertTrue(notifications().isEmpty());

        File lena = new File(songFolder(), "Lena.mp3");
        Files.write(lena.toPath(), new byte[] {1});
        enter = openCreateScreen();
        // Lower-case "lena" still finds Lena.mp3, so the existing song opens in PlaySongActivity
        // with its absolute path in songpath and no new request is made.
        create(enter, "lena");
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lena.getAbsolutePath(), next.getStringExtra("songpath"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void backWhileCreatingSavesTheSongAndNotifies() throws Exception {
        Activity enter = openCreateScreen();
        create(enter, "Ben");
        // Back during creation finishes the screen, but the work goes on and ends with a
        // notification.
        enter.findViewById(R.id.img_back).performClick();
        assertTrue(enter.isFinishing());

        // Done once the single notification carries the checked_check_box icon, the finished state
        // rather than the in-progress one.
        waitFor(() -> notifications().size() == 1 && notifications().get(0).getSmallIcon().getResId() == R.drawable.checked_check_box);
        assertEquals("BirthDay Song for 'Ben'  Created successfully", notificationText(notifications().get(0)));
        assertArrayEquals(serverBytes("Ben"), Files.readAllBytes(new File(songFolder(), "Ben.mp3").toPath()));
        // Leaving by back means no player screen is opened when creation ends.
        assertNull(shadowOf(enter).getNextStartedActivity());
    }

    @Test
    public void homeWhileCreatingSavesTheSongAndOpensNothing() throws Exception {
        Activity enter = openCreateScreen();
        create(enter, "Cleo");
        // Simulates the Home key with the system-dialogs broadcast and its reason extra "homekey".
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));

        File song = new File(songFolder(), "Cleo.mp3");
        // AppHelper.songunderprocesser stays true while a song is being made; polling it for false
        // waits for the work to end.
        waitFor(() -> !AppHelper.songunderprocesser);
        assertArrayEquals(serverBytes("Cleo"), Files.readAllBytes(song.toPath()));
        assertNull(shadowOf(enter).getNextStartedActivity());
        // Unlike back, Home leaves the screen unfinished, and still nothing is opened.
        assertFalse(enter.isFinishing());
    }

    @Test
    public void songTabListsPlaysSharesAndDeletes() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_work).performClick();
        Intent toMyWork = shadowOf(home).getNextStartedActivity();
        // Before any song file exists, the empty text is shown.
        assertEquals(View.VISIBLE, openSongTab(toMyWork).findViewById(R.id.no_txt).getVisibility());

        File anna = new File(songFolder(), "Anna.mp3");
        File ben = new File(songFolder(), "Ben.mp3");
        Files.write(anna.toPath(), new byte[] {1});
        Files.write(ben.toPath(), new byte[] {2});
        // Reopened so the list reads both new files; the layout pass in openSongTab lets it create
        // a row for each.
        Activity myWork = openSongTab(toMyWork);
        RecyclerView list = myWork.findViewById(R.id.songRecyclerView);
        assertEquals(View.GONE, myWork.findViewById(R.id.no_txt).getVisibility());
        assertEquals(2, list.getChildCount());

        row(list, "Anna").findViewById(R.id.img_share).performClick();
        Intent send = shadowOf(myWork).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(anna.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        row(list, "Anna").findViewById(R.id.lay_rel_row).performClick();
        Intent play = shadowOf(myWork).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), play.getComponent().getClassName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(anna.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<PlaySongActivity> player = Robolectric.buildActivity(PlaySongActivity.class, play).setup();
        assertPlays(player.get(), "Happy Birthday Anna");
        MediaPlayer playing = mediaPlayer(player.get());
        player.get().findViewById(R.id.img_play_pause).performClick();
        // Pausing and then recreating the player activity must release the old MediaPlayer to END.
        player.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());

        // Delete asks for confirmation in a dialog; its save_btn confirms.
        row(list, "Ben").findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_btn).performClick();
        // A fresh layout pass is needed before the child count reflects the removed row.
        layout(list);
        assertFalse(ben.exists());
        assertTrue(anna.exists());
        assertFalse(dialog.isShowing());
        assertEquals(1, list.getChildCount());
        assertEquals("Anna", ((TextView) list.getChildAt(0).findViewById(R.id.txt_song)).getText().toString());
    }

    /**
     * Follows the main menu's create button and builds the entry screen from the intent it
     * started, so it gets the extras a user's path would.
     */
    private Activity openCreateScreen() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.create_new_song).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EnterSongNameActivity.class, intent).setup().get();
    }

    private static void create(Activity enter, String name) {
        ((EditText) enter.findViewById(R.id.edit_text)).setText(name);
        enter.findViewById(R.id.img_create).performClick();
    }

    /**
     * Idles the main looper so queued loading runs, then lays out the window so the RecyclerView
     * creates child views; without this, getChildCount stays 0.
     */
    private Activity openSongTab(Intent intent) {
        Activity myWork = Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        layout(myWork.findViewById(R.id.songRecyclerView));
        return myWork;
    }

    /**
     * Measures the root at exactly 1080x1920 and lays it out there, giving the list room to place
     * its rows.
     */
    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches only the laid-out children by their txt_song text, so callers lay out first; throws
     * AssertionError naming the missing title.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.txt_song)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Checks the title and the seek bar's range, that play and pause swap icons, that playing
     * moves the elapsed time, and that pausing freezes it.
     */
    private static void assertPlays(Activity player, String title) {
        assertEquals(title, ((TextView) player.findViewById(R.id.txtSongnm)).getText().toString());
        View playPause = player.findViewById(R.id.img_play_pause);
        TextView elapsed = player.findViewById(R.id.txt_currenttime);
        // 60 follows from the 60000 ms registered for the file, one step per second.
        assertEquals(60, ((SeekBar) player.findViewById(R.id.seekbar)).getMax());
        playPause.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(playPause.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String shown = elapsed.getText().toString();
        // Elapsed time is shown as m:ss; after 1500 ms of looper time the pattern accepts 0:01 to
        // 0:09.
        assertTrue(shown, shown.matches("0:0[1-9]"));
        playPause.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(playPause.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After pausing, two more seconds of looper time must leave the text unchanged.
        assertEquals(shown, elapsed.getText().toString());
    }

    /**
     * The dialog shows at first. Once the background flag clears, a toast reports the name, no
     * notification remains, the dialog is gone and no screen is started.
     */
    private void assertNotMade(Activity enter, String name) throws InterruptedException {
        assertEquals(View.VISIBLE, enter.findViewById(R.id.dialog_layout).getVisibility());
        waitFor(() -> !AppHelper.songunderprocesser);
        assertEquals("Birthday Song for '" + name + "' could not be created", ShadowToast.getTextOfLatestToast());
        assertTrue(notifications().isEmpty());
        assertEquals(View.GONE, enter.findViewById(R.id.dialog_layout).getVisibility());
        assertNull(shadowOf(enter).getNextStartedActivity());
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so it throws NoSuchFieldException
     * if that class declares no mediaPlayer field.
     */
    private static MediaPlayer mediaPlayer(Activity player) throws Exception {
        Field field = player.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(player);
    }

    /**
     * Creates external-storage/app_name_saved/song_folder so tests can seed files there; if it
     * already exists, mkdirs simply returns false.
     */
    private File songFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(),
                context.getString(R.string.app_name_saved) + "/" + context.getString(R.string.song_folder));
        folder.mkdirs();
        return folder;
    }

    /**
     * Callers pass the name already URL-encoded; the .wav bytes returned are compared byte for
     * byte with the saved .mp3.
     */
    private byte[] serverBytes(String encodedName) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/song/" + encodedName + ".wav").openStream()) {
            return in.readAllBytes();
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Applies the notification's custom content view into a throwaway FrameLayout to read its
     * textAlbumName text.
     */
    private String notificationText(Notification notification) {
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(R.id.textAlbumName)).getText().toString();
    }

    /**
     * Each round drains main-looper tasks posted by background work, tests the condition and
     * sleeps 50 ms, giving up with an AssertionError after 20000 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
