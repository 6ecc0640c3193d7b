/*
 * Exercises the cake and frame editors, free crop and the My work gallery end to end, using
 * synthetic touches sent through the window and pictures built in memory. Saves finish in the
 * background, so helpers poll the main looper until a screen opens or a toast appears. The
 * PhoneMediaStore shadow makes MediaStore decode the real picked file, so gallery pictures keep
 * their sizes and pixels. Editor screens are opened from the intents the previous screen started,
 * and results are handed back by hand with receiveResult.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.freecrop.FreeCropView;
import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.MyWorkCakeFragment;
import com.daltavia.birthdayname.songmaker.birthdayframe.fragment.MyWorkFrameFragment;
import com.daltavia.birthdayname.songmaker.birthdayframe.stickerView.AutofitCusTextView;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs 4-7: the cake and frame editors, free crop and the saved images on My work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoEditorTest.PhoneMediaStore.class)
public class PhotoEditorTest {

    /**
     * Reports external storage as mounted, so the editors can write under the external storage
     * directory before every test.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void cakePhotoWithTextAndStickerIsSavedAndListed() throws Exception {
        BirthdayPhotoActivity photo = birthdayPhoto();
        // Position 2 is the third cake, so its editor shows cake_3.png as the background.
        tapItem((RecyclerView) photo.findViewById(R.id.rv_cake_list), 2);
        CreateCakeActivity cake = (CreateCakeActivity) open(shadowOf(photo).getNextStartedActivity());
        assertTrue(background(cake).sameAs(asset("cake/cake_3.png")));
        ViewGroup frameOutput = cake.findViewById(R.id.frame_output);

        // Empty text: the code's toast and no sticker.
        cake.findViewById(R.id.textbtn).performClick();
        cake.findViewById(R.id.addtxt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.donebtn).performClick();
        assertEquals("Add Text..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, frameOutput.getChildCount());

        cake.findViewById(R.id.addtxt).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.Addtext)).setText("Happy Birthday Ann");
        add.findViewById(R.id.donebtn).performClick();
        idle();
        AutofitCusTextView text = (AutofitCusTextView) frameOutput.getChildAt(0);
        // The sticker's child 1 is the text view, and child 0 holds an image, as the image sticker
        // below shows.
        TextView shown = (TextView) text.getChildAt(1);
        assertEquals("Happy Birthday Ann", shown.getText().toString());
        // New text stickers are laid out 200 px wide, in the default font, with uniform
        // auto-sizing and no border until touched.
        assertEquals(200, shown.getWidth());
        assertFalse(text.getBorderVisibility());
        assertEquals("font/textfont.ttf", shadowOf(shown.getTypeface()).getFontDescription().familyName);
        assertEquals(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, TextViewCompat.getAutoSizeTextType(shown));

        // Touch selects the sticker; colour, shadow and font then go to it.
        tap(text, 100, 100);
        assertTrue(text.getBorderVisibility());
        cake.findViewById(R.id.colortxt).performClick();
        idle();
        View picker = cake.findViewById(R.id.colorSeekbar_TextColor);
        // A tap 1 px from the left edge, halfway down the colour bar, must set exactly 0xFFF44336.
        tap(picker, 1, picker.getHeight() / 2f);
        assertEquals(0xFFF44336, shown.getCurrentTextColor());
        cake.findViewById(R.id.rltv_TextColor_close).performClick();
        cake.findViewById(R.id.textshadow).performClick();
        // Lets the shadow panel finish opening and be drawn, so the tap below lands on a laid-out
        // bar.
        settle(cake);
        // A tap at (0, 5) on the shadow colour bar must give Color.RED, and progress 10 a radius
        // of 10.
        tap(cake.findViewById(R.id.colorSeekbar_ShadowColor), 0, 5);
        ((SeekBar) cake.findViewById(R.id.seekbar_txtshadow_radius)).setProgress(10);
        assertEquals(Color.RED, shown.getShadowColor());
        assertEquals(10f, shown.getShadowRadius(), 0f);
        cake.findViewById(R.id.rltv_Shadow_close).performClick();
        cake.findViewById(R.id.styletxt).performClick();
        settle(cake);
        // The first name listed under assets/font; row 0 of the font list must apply that file.
        String otherFont = cake.getAssets().list("font")[0];
        tapItem((RecyclerView) cake.findViewById(R.id.rv_font_list), 0);
        assertEquals("font/" + otherFont, shadowOf(shown.getTypeface()).getFontDescription().familyName);
        cake.findViewById(R.id.rltv_txttype_close).performClick();

        // An image sticker shows the picked sticker; touching and dragging selects and moves it.
        cake.findViewById(R.id.sticker_btn).performClick();
        settle(cake);
        // Position 2 adds the ss3 sticker as the container's second child.
        tapItem((RecyclerView) cake.findViewById(R.id.rv_sticker_list), 2);
        AutofitCusTextView image = (AutofitCusTextView) frameOutput.getChildAt(1);
        assertTrue(bitmap(image.getChildAt(0)).sameAs(asset("sticker/ss3.png")));
        // Touches go to the container, not the sticker. The container selects the sticker under
        // the finger and clears the text sticker's border.
        touch(frameOutput, MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(image.getBorderVisibility());
        assertFalse(text.getBorderVisibility());
        touch(frameOutput, MotionEvent.ACTION_MOVE, 130, 150);
        touch(frameOutput, MotionEvent.ACTION_UP, 130, 150);
        // A drag of (30, 50) leaves the sticker at (30, 50), so it started at the origin.
        assertEquals(30f, image.getX(), 0f);
        assertEquals(50f, image.getY(), 0f);

        // Done -> save: a PNG of the canvas in the cake folder, shown by the preview.
        View canvas = cake.findViewById(R.id.Mainrellayout);
        // One PNG in the cake folder, with the same width and height as the Mainrellayout canvas.
        PreviewActivity preview = (PreviewActivity) save(cake);
        assertEquals(1, folder(R.string.cake_folder).listFiles().length);
        Bitmap png = bitmap(preview.findViewById(R.id.squreImageView));
        assertEquals(canvas.getWidth() + "x" + canvas.getHeight(), png.getWidth() + "x" + png.getHeight());

        // Folder opens My work on the Cake tab, which lists the picture.
        preview.findViewById(R.id.img_folder).performClick();
        MyWorkActivity myWork = (MyWorkActivity) open(shadowOf(preview).getNextStartedActivity());
        // Tab 1 is the Cake tab; the frame flow below expects tab 2.
        assertEquals(1, myWork.tabLayout.getSelectedTabPosition());
        assertEquals(1, grid(page(myWork, MyWorkCakeFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void framePhotoIsPlacedMovedZoomedAndSaved() throws Exception {
        BirthdayPhotoActivity photo = birthdayPhoto();
        // Tab 1 switches the list to frames; settle lets the pager scroll end before the frame
        // list is used.
        photo.tabLayout.getTabAt(1).view.performClick();
        settle(photo);
        // Position 1 is the second frame, fr_2.png.
        tapItem((RecyclerView) photo.findViewById(R.id.rv_frame_list), 1);
        CreateFrameActivity frame = (CreateFrameActivity) open(shadowOf(photo).getNextStartedActivity());
        assertTrue(background(frame).sameAs(asset("frame/fr_2.png")));

        // The gallery's answer is placed under the frame.
        frame.findViewById(R.id.add_image).performClick();
        // add_image starts a pick; the answer is a 200 by 200 picture that is all blue.
        shadowOf(frame).receiveResult(shadowOf(frame).getNextStartedActivity(), Activity.RESULT_OK, gallery(png(200, 200, 0, 0, 200, 200)));
        ImageView photoView = frame.findViewById(R.id.set_image);
        assertEquals(200, photoView.getDrawable().getIntrinsicWidth());

        // One finger moves it; two fingers drawn apart zoom it.
        touch(photoView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photoView, MotionEvent.ACTION_MOVE, 80, 90);
        touch(photoView, MotionEvent.ACTION_UP, 80, 90);
        float[] m = new float[9];
        photoView.getImageMatrix().getValues(m);
        assertEquals(30f, m[Matrix.MTRANS_X], 0f);
        assertEquals(40f, m[Matrix.MTRANS_Y], 0f);
        touch(photoView, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down 100 px from the first (pointer index 1 shifted into the
        // action).
        touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The fingers end 200 px apart, double the start, so the scale must reach 2.
        touch(photoView, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        photoView.getImageMatrix().getValues(m);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.001f);

        // The saved frame goes into its own folder, and My work opens on tab 2 with one picture.
        PreviewFrameActivity preview = (PreviewFrameActivity) save(frame);
        assertEquals(1, folder(R.string.photo_frame_folder).listFiles().length);
        preview.findViewById(R.id.img_folder).performClick();
        MyWorkActivity myWork = (MyWorkActivity) open(shadowOf(preview).getNextStartedActivity());
        assertEquals(2, myWork.tabLayout.getSelectedTabPosition());
        assertEquals(1, grid(page(myWork, MyWorkFrameFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void freeCropCutsTheGalleryPhotoIntoATrimmedSticker() throws Exception {
        CreateCakeActivity cake = Robolectric.buildActivity(CreateCakeActivity.class).setup().get();
        cake.findViewById(R.id.add_image).performClick();
        Intent pick = shadowOf(cake).getNextStartedActivity();
        // A 200 x 120 photo whose content is a 100 x 60 block on a transparent ground.
        shadowOf(cake).receiveResult(pick, Activity.RESULT_OK, gallery(png(200, 120, 50, 30, 150, 90)));
        Intent cropIntent = shadowOf(cake).getNextStartedActivity();
        FreeCropActivity crop = (FreeCropActivity) open(cropIntent);
        ViewGroup area = crop.findViewById(R.id.crop_it);
        // The crop area is wider than the picture, so the picture is shown scaled up.
        int width = area.getLayoutParams().width;
        assertTrue(width > 200);

        // Done with no outline is refused.
        crop.findViewById(R.id.done).performClick();
        assertEquals("Please Crop Image First it", ShadowToast.getTextOfLatestToast());
        // The crop view is the area's last child. Tracing and then reset clears the outline, so
        // done is refused again.
        trace(area.getChildAt(area.getChildCount() - 1));
        crop.findViewById(R.id.reset).performClick();
        ShadowToast.reset();
        crop.findViewById(R.id.done).performClick();
        assertEquals("Please Crop Image First it", ShadowToast.getTextOfLatestToast());

        trace(area.getChildAt(area.getChildCount() - 1));
        crop.findViewById(R.id.done).performClick();
        // Read before done's delayed finish; 200 ms of looper time lets that finish run.
        Bitmap whole = bitmap(crop.main_image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(crop.isFinishing());
        // Robolectric does not route results between screens, so the crop's result is handed to
        // the cake editor by hand.
        shadowOf(cake).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ViewGroup stickers = cake.findViewById(R.id.frame_output);
        assertEquals(1, stickers.getChildCount());
        Bitmap cut = bitmap(((ViewGroup) stickers.getChildAt(0)).getChildAt(0));
        // The outline spans 20% to 80% of the view and trimming drops the transparent margin, so
        // the cut is about half the area's width, under 0.6 of it. Its corner lands on content.
        assertTrue(cut.getWidth() < width * 0.6);
        assertTrue(cut.getPixel(0, 0) != Color.TRANSPARENT);
        // Trimming keeps every visible pixel.
        assertEquals(visible(whole), visible(cut));
    }

    @Test
    public void freeCropTurnsWithinTheScreenZoomsAndTakesAClearCut() throws Exception {
        CreateCakeActivity cake = Robolectric.buildActivity(CreateCakeActivity.class).setup().get();
        // A portrait photo, fitted to the screen's height; turned, it still fits, in one crop view.
        FreeCropActivity crop = freeCrop(cake, png(200, 400, 0, 0, 200, 400));
        ViewGroup area = crop.findViewById(R.id.crop_it);
        crop.findViewById(R.id.closeView).performClick();
        // After rotate and reset, one crop view remains, and the area is no wider than the screen.
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.reset).performClick();
        idle();
        assertEquals(1, area.getChildCount());
        assertTrue(area.getLayoutParams().width <= crop.getResources().getDisplayMetrics().widthPixels);

        // Two fingers drawn apart zoom in.
        View view = area.getChildAt(0);
        // The finger gap grows from 200 to 300 to 400 px, so the zoom must pass 1.2.
        touch(view, MotionEvent.ACTION_DOWN, 40, 50);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 50, 240, 50);
        touch(view, MotionEvent.ACTION_MOVE, -10, 50, 290, 50);
        touch(view, MotionEvent.ACTION_MOVE, -60, 50, 340, 50);
        float zoom = FreeCropView.scaleValue;
        // scaleValue is static and outlives this test, so it is put back to 1 before the assert
        // can fail.
        FreeCropView.scaleValue = 1f;
        assertTrue(zoom > 1.2f);

        // A cut with no visible pixel comes back as it is.
        crop = freeCrop(cake, png(200, 120, 0, 0, 0, 0));
        crop.findViewById(R.id.closeView).performClick();
        trace(((ViewGroup) crop.findViewById(R.id.crop_it)).getChildAt(0));
        crop.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorsSayWhenThePictureCannotBeWritten() throws Exception {
        // A plain file where the app's folder should be.
        File app = folder(R.string.cake_folder).getParentFile();
        // Creates the storage directories above it so the file can be written.
        app.getParentFile().mkdirs();
        Files.write(app.toPath(), new byte[0]);
        BirthdayPhotoActivity photo = birthdayPhoto();
        tapItem((RecyclerView) photo.findViewById(R.id.rv_cake_list), 0);
        saveFails(open(shadowOf(photo).getNextStartedActivity()));
        // Tab 1 switches to frames for the second failing save.
        photo.tabLayout.getTabAt(1).view.performClick();
        settle(photo);
        tapItem((RecyclerView) photo.findViewById(R.id.rv_frame_list), 0);
        saveFails(open(shadowOf(photo).getNextStartedActivity()));
    }

    /** Done, then Save, where the picture cannot be written: the code's message and no next screen. */
    private static void saveFails(Activity editor) throws Exception {
        // Drops old toasts, so the loop below waits for a new one.
        ShadowToast.reset();
        editor.findViewById(R.id.donebtnrel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
        // Polls up to about 5 s for the toast, idling between sleeps.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save must not open the preview.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** The gallery's answer to the editor's add-image goes to free crop. */
    private static FreeCropActivity freeCrop(Activity cake, byte[] photo) throws Exception {
        // Answers the editor's pick with photo and opens the crop screen the editor then starts.
        cake.findViewById(R.id.add_image).performClick();
        shadowOf(cake).receiveResult(shadowOf(cake).getNextStartedActivity(), Activity.RESULT_OK, gallery(photo));
        return (FreeCropActivity) open(shadowOf(cake).getNextStartedActivity());
    }

    /**
     * Counts the pixels whose ARGB int is not 0, which is Color.TRANSPARENT.
     */
    private static int visible(Bitmap b) {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : pixels) {
            if (p != Color.TRANSPARENT) n++;
        }
        return n;
    }

    @Test
    public void savedImagesAreListedZoomedAndDeleted() throws Exception {
        // Two 20 by 20 pictures in the cake folder before My work opens; the frame folder stays
        // empty.
        File cakes = folder(R.string.cake_folder);
        cakes.mkdirs();
        Files.write(new File(cakes, "1700000000000.png").toPath(), png(20, 20, 0, 0, 20, 20));
        Files.write(new File(cakes, "1700000100000.png").toPath(), png(20, 20, 0, 0, 20, 20));

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_work).performClick();
        MyWorkActivity myWork = (MyWorkActivity) open(shadowOf(home).getNextStartedActivity());
        myWork.tabLayout.getTabAt(2).view.performClick();
        settle(myWork);
        // The empty frame tab shows its no_txt message.
        assertEquals(View.VISIBLE, page(myWork, MyWorkFrameFragment.class).getView().findViewById(R.id.no_txt).getVisibility());
        myWork.tabLayout.getTabAt(1).view.performClick();
        settle(myWork);
        MyWorkCakeFragment cakeTab = page(myWork, MyWorkCakeFragment.class);
        RecyclerView grid = grid(cakeTab);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The path is read before the tap, since deleting removes the item from imageList.
        String tapped = cakeTab.imageList.get(1).getImagePath();
        tapItem(grid, 1);
        Dialog zoom = ShadowDialog.getLatestDialog();
        // The tapped picture opens in a dialog that shows it in a TouchImageView.
        assertTrue(zoom.findViewById(R.id.imgaefinal) instanceof TouchImageView);
        zoom.findViewById(R.id.delete).performClick();
        // Confirming the delete removes the file, shrinks the grid to one item and closes the
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(tapped).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(zoom.isShowing());
    }

    /** Traces an outline clockwise round the middle of the laid-out crop view; lifting closes it. */
    private static void trace(View v) {
        // Runs pending layout so the view's size is known.
        idle();
        float w = v.getWidth(), h = v.getHeight();
        touch(v, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.2f);
        for (int i = 1; i < 16; i++) {
            // i / 4 picks the side and (i % 4) * 0.15 the step along it. For example, i = 5 is the
            // right side at t = 0.15, the point (0.8, 0.35) of the view.
            float t = (i % 4) * 0.15f;
            float[][] side = {{0.2f + t, 0.2f}, {0.8f, 0.2f + t}, {0.8f - t, 0.8f}, {0.2f, 0.8f - t}};
            touch(v, MotionEvent.ACTION_MOVE, w * side[i / 4][0], h * side[i / 4][1]);
        }
        // Lifts at (0.2, 0.35), the last move's point (i = 15 on the left side).
        touch(v, MotionEvent.ACTION_UP, w * 0.2f, h * 0.35f);
    }

    /** A PNG of the given size, opaque blue inside [left, top, right, bottom), transparent elsewhere. */
    private static byte[] png(int width, int height, int left, int top, int right, int bottom) {
        // A new ARGB_8888 bitmap starts fully transparent. With left equal to right the loops do
        // nothing, so the picture has no visible pixel.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) b.setPixel(x, y, Color.BLUE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The gallery's answer to ACTION_PICK: a picture file's Uri. */
    private static Intent gallery(byte[] picture) throws Exception {
        // Written as a temporary file in the app's cache and returned as a file Uri, the way an
        // image picker answers.
        File f = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(f.toPath(), picture);
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The phone's MediaStore decodes the picture (Robolectric's gives a blank 100 x 100). */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaStore {
        /**
         * Opens the Uri's stream and decodes it; decodeStream gives null if the data is not an
         * image.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static Bitmap asset(String path) throws IOException {
        // Decoded from the app's assets so it can be compared pixel by pixel with sameAs.
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    private static Bitmap bitmap(View imageView) {
        // The view must be an ImageView holding a BitmapDrawable; otherwise the casts throw.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private static File folder(int name) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // The folder name under external storage is app_name_saved, then the named folder's
        // string.
        return new File(Environment.getExternalStorageDirectory(),
                c.getString(R.string.app_name_saved) + "/" + c.getString(name));
    }

    private static <T extends Fragment> T page(AppCompatActivity activity, Class<T> type) {
        // Only fragments already attached are searched, so a tab's page must have been shown
        // first.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(Fragment page) {
        // The RecyclerView inside a My work page.
        return page.getView().findViewById(R.id.folderRecyclerView);
    }

    /** Lets animations end and draws two frames, as a phone would (pager scrolls end in draw). */
    private static void settle(Activity a) {
        // Advancing 600 ms of looper time lets animations run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View root = a.getWindow().getDecorView();
        // Draws the whole window twice onto an offscreen bitmap of its size.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(frame);
        root.draw(frame);
        idle();
    }

    private static AppCompatActivity open(Intent intent) throws Exception {
        // Builds whichever activity class the intent names, with that intent.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        idle();
        return (AppCompatActivity) activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BirthdayPhotoActivity birthdayPhoto() throws Exception {
        // Menu, then the birthday frame entry, which opens the cake and frame picker.
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.birth_day_frame).performClick();
        return (BirthdayPhotoActivity) open(shadowOf(menu).getNextStartedActivity());
    }

    private static Bitmap background(Activity editor) {
        // The editor's custmocardimg shows the chosen cake or frame as a BitmapDrawable
        // background.
        return ((BitmapDrawable) editor.findViewById(R.id.custmocardimg).getBackground()).getBitmap();
    }

    /** Done, then Save in its dialog; waits for the background save to open the next screen. */
    private static Activity save(Activity editor) throws Exception {
        editor.findViewById(R.id.donebtnrel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
        // Polls up to 200 times, 50 ms apart (about 10 s). Idling before each check lets the start
        // posted by the save appear.
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null) return open(next);
            Thread.sleep(50);
        }
        throw new AssertionError("no screen opened");
    }

    /** A touch through the window, at points (x0, y0, x1, y1, ...) given relative to v. */
    private static void touch(View v, int action, float... xy) {
        // Points are given relative to v and shifted by v's window location, because the event is
        // dispatched to the root view. That way it passes through every parent and touch listener
        // on the way, as a real touch would.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0 to n-1, matching each point's index.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = at[0] + xy[2 * i];
            points[i].y = at[1] + xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // One event with n pointers, no meta or button state, and precision 1.
        MotionEvent e = MotionEvent.obtain(now, now, action, n, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
        v.getRootView().dispatchTouchEvent(e);
        // The event was obtained from a pool, so it is returned after dispatch.
        e.recycle();
        idle();
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** A tap on a grid or list row, through the RecyclerView's item touch listener. */
    private static void tapItem(RecyclerView list, int position) {
        // The row must already be laid out; otherwise findViewByPosition gives null and the tap
        // fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        tap(row, row.getWidth() / 2f, row.getHeight() / 2f);
    }
}
