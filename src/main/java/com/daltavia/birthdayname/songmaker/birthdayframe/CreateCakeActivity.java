/*
 * Builds a cake picture from a background frame, text stickers and image stickers, then saves it
 * as a PNG and opens the preview screen. Stickers are AutofitCusTextView or MainStickerView
 * children of the static frame_output; the one showing its border counts as selected, and every
 * color, shadow, font, text and move method applies only to bordered children. Image stickers get
 * their drawable through AppHelper.dra, set just before AddImageSticker, which clears it again.
 * Saving renders Mainrellayout on the UI thread, writes it in GetStatusTask, then next_act starts
 * the preview, shows an interstitial and finishes this screen.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.BabyBGAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.FontAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.StickerListAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.stickerView.AutofitCusTextView;
import com.daltavia.birthdayname.songmaker.birthdayframe.stickerView.HelperImgFunctions;
import com.daltavia.birthdayname.songmaker.birthdayframe.stickerView.MainStickerView;
import com.daltavia.birthdayname.songmaker.birthdayframe.stickerView.TextStickerDetail;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.RecyclerItemClickListener;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Receives touch callbacks from both sticker view types; only onTouchDown acts, and it clears
 * every sticker border.
 */
public class CreateCakeActivity extends AppCompatActivity implements AutofitCusTextView.TouchEventListener, MainStickerView.TouchEventListener {

    /**
     * Static, so savedialog can render it and its click handler can clear the selection; it holds
     * the background frame and frame_output, and the whole layout becomes the saved image.
     */
    public static RelativeLayout Mainrellayout;
    /**
     * Bitmap rendered from Mainrellayout by the save button and then written by GetStatusTask; it
     * must be set before the task runs.
     */
    Bitmap drawing;
    RecyclerView rvStickerList, rvBabyBgList, rv_font_list;
    RelativeLayout mainrel, babyListClose, rltv_sticker_list_close, rltv_Addtext_list_close, rltv_txttype_close, rltv_Shadow_close, rltv_TextColor_close;
    LinearLayout donebtnrel;
    RelativeLayout addtxt, babylayout, colortxt, styletxt, textshadow;
    RelativeLayout fontstyleleyout, logolayout, textleyout, rl_TextColor, rl_ShadowColor;
    LinearLayout cake_frame, sticker_btn, textbtn, add_image;
    FontAdapter fontAdapter;

    /**
     * Set in onCreate to the latest instance, so code outside this class can reach the running
     * screen.
     */
    public static CreateCakeActivity createcakeactivity;
    /**
     * Static container of all stickers, so the static methods gettext, updatetxt, setlockclick and
     * updateopendialog can walk its children; it is valid only after onCreate has run.
     */
    static RelativeLayout frame_output;
    static AutofitCusTextView rl;
    public static ImageView custmocardimg;
    /**
     * Sticker add mode: 0 makes AddSticker and AddImageSticker add a new child, and 1 makes them
     * overwrite the info of the last child of frame_output, after which they reset it to 0.
     */
    static int sticker_value;

    AssetManager assets;

    BabyBGAdapter baby_bg_adapter;
    StickerListAdapter stickerListAdapter;

    Animation push_animation;
    File imgFile;
    Bitmap currentImage;
    /**
     * Output folder path, written by store and read by doInBackground right after store returns,
     * so store must run first.
     */
    String dirPath;
    ProgressDialog pDialog;
    Dialog dialog;
    String filenm;
    /**
     * Last text confirmed in the edit dialog opened by updateopendialog.
     */
    static String usttxt;
    String sticker_text;

    String[] baby_bg_list, sticker_list, stringarray_fontlist, stringarray_typeface;

    ColorSeekBar colorSeekbar_ShadowColor;
    LineColorPicker colorSeekbar_TextColor;
    SeekBar seekbar_txtshadow_radius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_create_cake);

        // Both interstitials load up front so next_act can show whichever is ready when the save
        // finishes.
        fbfull = Ads.loadFBFull(this);
        admobfull = Ads.loadAdmobFull(this);

        createcakeactivity = this;
        LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
        Ads.bannerLoad(this,bannerContainer);
        ImageView img_back = findViewById(R.id.img_back);
        PushDownAnim.setPushDownAnimTo(img_back)
                .setScale(1, 10f) // Set Scale Mode and Scale Size
                .setDurationPush(50) // Set duration (sets zoom out speed)
                .setDurationRelease(125) // Set duration (sets zoom in speed)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img_back:
                                onBackPressed();
                                break;
                        }
                    }
                });

        /*Font*/
        assets = getAssets();

        /*Animation*/
        push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        donebtnrel = (LinearLayout) findViewById(R.id.donebtnrel);

        frame_output = (RelativeLayout) findViewById(R.id.frame_output);
        mainrel = (RelativeLayout) findViewById(R.id.mainrel);
        Mainrellayout = (RelativeLayout) findViewById(R.id.Mainrellayout);
        rvBabyBgList = (RecyclerView) findViewById(R.id.rv_Baby_bg_list);

        // A tap on the empty canvas deselects every sticker.
        Mainrellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageViewControll();
            }
        });

        // text colorPicker
        colorSeekbar_TextColor = (LineColorPicker) findViewById(R.id.colorSeekbar_TextColor);

        //  ShadowColor Picker
        colorSeekbar_ShadowColor = (ColorSeekBar) findViewById(R.id.colorSeekbar_ShadowColor);

        custmocardimg = (ImageView) findViewById(R.id.custmocardimg);
        // The frame bitmap chosen on an earlier screen becomes the canvas background; when it is
        // null, the background from the layout stays.
        if (AppHelper.cake_frame_img != null) {
            custmocardimg.setBackground(new BitmapDrawable(getResources(), AppHelper.cake_frame_img));
        }

        cake_frame = (LinearLayout) findViewById(R.id.cake_frame);
        sticker_btn = (LinearLayout) findViewById(R.id.sticker_btn);
        textbtn = (LinearLayout) findViewById(R.id.textbtn);

        /*Layout*/
        textleyout = (RelativeLayout) findViewById(R.id.textleyout);
        babylayout = (RelativeLayout) findViewById(R.id.babylayout);
        babyListClose = (RelativeLayout) findViewById(R.id.baby_list_close);
        addtxt = (RelativeLayout) findViewById(R.id.addtxt);
        colortxt = (RelativeLayout) findViewById(R.id.colortxt);
        styletxt = (RelativeLayout) findViewById(R.id.styletxt);

        /*Text Shadow*/
        textshadow = (RelativeLayout) findViewById(R.id.textshadow);
        rl_ShadowColor = (RelativeLayout) findViewById(R.id.rl_ShadowColor);
        rltv_Shadow_close = (RelativeLayout) findViewById(R.id.rltv_Shadow_close);
        seekbar_txtshadow_radius = (SeekBar) findViewById(R.id.seekbar_txtshadow_radius);
        rltv_Addtext_list_close = (RelativeLayout) findViewById(R.id.rltv_Addtext_list_close);

        /*Sticker*/
        rvStickerList = (RecyclerView) findViewById(R.id.rv_sticker_list);
        rltv_sticker_list_close = (RelativeLayout) findViewById(R.id.rltv_sticker_list_close);
        logolayout = (RelativeLayout) findViewById(R.id.logolayout);

        /*Text Color*/
        rl_TextColor = (RelativeLayout) findViewById(R.id.rl_TextColor);
        rltv_TextColor_close = (RelativeLayout) findViewById(R.id.rltv_TextColor_close);

        add_image = (LinearLayout) findViewById(R.id.add_image);
        /*Text Style*/
        fontstyleleyout = (RelativeLayout) findViewById(R.id.fontstyleleyout);
        rltv_txttype_close = (RelativeLayout) findViewById(R.id.rltv_txttype_close);
        rv_font_list = (RecyclerView) findViewById(R.id.rv_font_list);

        // Must run after rv_font_list is looked up just above, because it sets that list's
        // adapter.
        openTextStyleLayout();

        // Closes the other panels, then opens the gallery with request code 2, which
        // onActivityResult sends on to the crop screen.
        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_TextColor.setVisibility(View.GONE);
                collapse(textleyout);
                collapse(babylayout);
                collapse(fontstyleleyout);

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 2);
            }
        });

        /*When open Bakcground Image*/
        cake_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the background panel; opening it closes the text and font panels and
                // hides the text color bar, so only one panel shows at a time.
                if (babylayout.getVisibility() == View.VISIBLE) {

                    collapse(babylayout);

                } else {
                    expand(babylayout);
                    collapse(textleyout);
                    collapse(fontstyleleyout);
                    rl_TextColor.setVisibility(View.GONE);


                }
            }
        });

        /*When open sticker*/
        sticker_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks for GONE, not VISIBLE, so a panel that is still animating counts as open
                // and is collapsed.
                if (logolayout.getVisibility() == View.GONE) {
                    expand(logolayout);
                } else {
                    collapse(logolayout);
                }
                // The close listener is set again on each tap of the sticker button; until the
                // first tap, the close button does nothing.
                rltv_sticker_list_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collapse(logolayout);
                    }
                });

            }
        });

        /*When add text*/
        textbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textleyout.getVisibility() == View.VISIBLE) {
                    collapse(textleyout);

                } else {
                    expand(textleyout);
                    collapse(fontstyleleyout);
                    collapse(babylayout);
                    rl_TextColor.setVisibility(View.GONE);
                }

            }
        });

        // Closes every text-related panel at once.
        rltv_Addtext_list_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse(textleyout);
                collapse(babylayout);
                collapse(fontstyleleyout);
                rl_TextColor.setVisibility(View.GONE);

            }
        });

        /*add text*/
        addtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 0, so confirming the dialog adds a new text sticker instead of overwriting
                // the last one.
                sticker_value = 0;
                AddTextScreen();

            }
        });

        // Text Color On Click Listener
        colortxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown without animation, while the text panel stays as it is.
                rl_TextColor.setVisibility(View.VISIBLE);

            }
        });

        rltv_TextColor_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the color bar brings back the text panel and closes the other two.
                rl_TextColor.setVisibility(View.GONE);
                expand(textleyout);
                collapse(babylayout);
                collapse(fontstyleleyout);
            }
        });

        // Shadow on click listeners

        textshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand(rl_ShadowColor);
            }
        });

        rltv_Shadow_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse(rl_ShadowColor);
            }
        });

        // text font style on click listener

        styletxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand(fontstyleleyout);
            }
        });

        rltv_txttype_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse(fontstyleleyout);
            }
        });

        donebtnrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Borders are cleared before the save dialog opens, so the selection frame is
                // already hidden when the layout is rendered.
                v.startAnimation(push_animation);
                removeImageViewControll();
                savedialog();

            }
        });


        rvBabyBgList = (RecyclerView) findViewById(R.id.rv_Baby_bg_list);
        rvBabyBgList.hasFixedSize();
        rvBabyBgList.setLayoutManager(new LinearLayoutManager(CreateCakeActivity.this, LinearLayoutManager.HORIZONTAL, false));


        rvStickerList = (RecyclerView) findViewById(R.id.rv_sticker_list);
        rvStickerList.hasFixedSize();
        rvStickerList.setLayoutManager(new LinearLayoutManager(CreateCakeActivity.this, LinearLayoutManager.HORIZONTAL, false));


        babyListClose = (RelativeLayout) findViewById(R.id.baby_list_close);
        babyListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (babylayout.getVisibility() == View.VISIBLE) {
                    collapse(babylayout);
                }

            }
        });

        /*Text Color Picker*/
        settextclor();
        /*Shadow Color Picker*/
        setshadowclor();
        /*Cake background list*/
        cake_bg();
        /*Sticker list*/
        sticker();

        // Both home callbacks reset the same two AppHelper flags; startWatch must be called before
        // any callback can fire.
        final HomeWatcher mHomeWatcher = new HomeWatcher(this);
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

    /*Cake Background list and item click*/
    public void cake_bg() {

        // Fixed at 20 backgrounds named from 1, for example index 0 gives cake/cake_1.png and
        // index 19 gives cake/cake_20.png.
        baby_bg_list = new String[20];

        for (int i = 0; i < baby_bg_list.length; i++) {
            try {
                String s = "cake/cake_" + (i + 1) + ".png";
                baby_bg_list[i] = s;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        baby_bg_adapter = new BabyBGAdapter(this, baby_bg_list);

        rvBabyBgList.setAdapter(baby_bg_adapter);

        // A tap decodes the chosen asset and sets it as the background of custmocardimg.
        rvBabyBgList.addOnItemTouchListener(new RecyclerItemClickListener(this, rvBabyBgList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Drawable dra = null;
                // If the asset fails to open, dra stays null and setBackground below is passed
                // null.
                try {
                    InputStream ims = getAssets().open(baby_bg_list[position]);
                    // load image as Drawable
                    dra = Drawable.createFromStream(ims, null);
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                custmocardimg.setBackground(dra);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    public void sticker() {

        // Fixed at 40 stickers named from 1, so index 0 gives sticker/ss1.png.
        sticker_list = new String[40];

        for (int i = 0; i < sticker_list.length; i++) {
            try {
                String s = "sticker/ss" + (i + 1) + ".png";
                sticker_list[i] = s;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerListAdapter = new StickerListAdapter(this, sticker_list);
        rvStickerList.setAdapter(stickerListAdapter);
        rvStickerList.addOnItemTouchListener(new RecyclerItemClickListener(this, rvStickerList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Drawable dra = null;
                try {
                    InputStream ims = getAssets().open(sticker_list[position]);
                    // load image as Drawable
                    dra = Drawable.createFromStream(ims, null);
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The name is the fixed prefix plus the 1-based position, for example position 4
                // gives the suffix :5.
                String sticker_name = "spostnottextonlyimgsticker:" + (position + 1);
                // Must be set right before AddImageSticker, which reads the shared drawable and
                // sets it back to null at the end.
                AppHelper.dra = dra;
                AddImageSticker(sticker_name);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }


    /**
     * Slides a panel open over 500 ms, growing its height from 1 pixel to the height it measures
     * at its parent's width.
     */
    public static void expand(final View v) {
        // Width is forced to the parent's current width and height is left free, so the measured
        // height is the natural height for that width. A parent not yet laid out gives width 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1 pixel and becomes visible only after the target height is known, so the
        // panel grows from almost nothing.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Height follows the interpolated time, for example a target of 400 px gives 100
                // px at 0.25. The last frame switches to WRAP_CONTENT, so later content changes
                // resize the panel.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that the bounds change on each
                // frame.
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Shrinks a panel from its last measured height to zero over 500 ms and then sets it to GONE.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // For example, 400 px at time 0.5 gives 400 - 200 = 200 px. The final frame
                    // sets GONE instead of height 0, and the next expand sets the height again.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /*add text ON click*/
    public void AddTextScreen() {
        // In mode 1 with empty sticker_text a message is shown; the dialog opens in every case.
        if (sticker_value == 1 && sticker_text.equals("")) {
            MDToast.makeText(this, "Sorry no text", MDToast.LENGTH_SHORT, 3).show();
        }
        opendialog();
    }

    /*for add text as a sticker*/
    public void opendialog() {

        // Transparent-styled dialog built from the add_txt layout.
        final Dialog ttt = new Dialog(this, R.style.TransparentBackground);
        ttt.setContentView(R.layout.add_txt);
        TextView dialogtitletxt = (TextView) ttt.findViewById(R.id.dialogtitletxt);
        final EditText editText = (EditText) ttt.findViewById(R.id.Addtext);
        TextView donebtn = (TextView) ttt.findViewById(R.id.donebtn);
        TextView closebtn = (TextView) ttt.findViewById(R.id.closebtn);

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ttt.dismiss();
            }
        });

        donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes call AddSticker, and the mode decides inside it whether to add or
                // overwrite; empty input only shows a message. The dialog closes in every case.
                if (sticker_value == 0 && editText.getText().length() != 0) {
                    AddSticker(editText.getText().toString());
                } else if (sticker_value == 1 && editText.getText().length() != 0) {
                    AddSticker(editText.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "Add Text..", Toast.LENGTH_SHORT).show();
                }

                ttt.dismiss();
            }
        });
        ttt.show();
    }

    /**
     * Static so it can be opened with any Activity as the dialog context; it edits the selected
     * text sticker through frame_output.
     */
    public static void updateopendialog(Activity frame_select_activity) {

        final Dialog ut = new Dialog(frame_select_activity, R.style.TransparentBackground);
        ut.setContentView(R.layout.add_txt);
        // Text of the last bordered text sticker, or empty when none is selected, in which case
        // the field starts empty.
        String ttt = gettext();
        final EditText editText = (EditText) ut.findViewById(R.id.Addtext);
        TextView closebtn = (TextView) ut.findViewById(R.id.closebtn);
        TextView donebtn = (TextView) ut.findViewById(R.id.donebtn);

        if (!ttt.equals("")) {
            editText.setText(ttt);
            // The cursor is placed after the prefilled text.
            editText.setSelection(editText.getText().length());
        }

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ut.dismiss();
            }
        });

        donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new text goes to every bordered text sticker and is also kept in
                // AppHelper.select_txt.
                usttxt = editText.getText().toString();
                updatetxt(usttxt);
                AppHelper.select_txt = usttxt;
                ut.dismiss();
            }
        });
        ut.show();
    }

    /*set with seek bar selecter*/
    public void settextclor() {
        try {
            // Each color picked on the line picker is applied at once to the selected text
            // stickers.
            colorSeekbar_TextColor.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int i) {
                    updateColor(i);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setshadowclor() {
        try {
            // Only the resulting color is used; the bar positions are ignored.
            colorSeekbar_ShadowColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                @Override
                public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                    updateShadowColor(color);
                }
            });

            // Progress is passed to the selected text stickers as the shadow value on every
            // change, including changes made in code.
            seekbar_txtshadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    updateShadow_spread(progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the font list from the files in the font asset folder and applies a tapped font to
     * the selected text stickers.
     */
    public void openTextStyleLayout() {

        stringarray_fontlist = new String[30];
        try {
            // The asset list replaces the 30-slot array; it holds only the file names.
            stringarray_fontlist = this.getAssets().list("font");

        } catch (IOException e) {
            e.printStackTrace();
        }

        stringarray_typeface = new String[stringarray_fontlist.length];

        for (int i = 0; i < stringarray_fontlist.length; i++) {
            // Prefixes each name with its folder so it is a full asset path, for example a.ttf
            // becomes font/a.ttf.
            stringarray_typeface[i] = "font/" + stringarray_fontlist[i];
        }

        rv_font_list.hasFixedSize();
        rv_font_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontAdapter = new FontAdapter(this, stringarray_typeface);
        rv_font_list.setAdapter(fontAdapter);
        rv_font_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_font_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Typeface typeface = Typeface.createFromAsset(getAssets(), stringarray_typeface[position]);
                // The asset path is passed on, not the Typeface object.
                setTextFonts(stringarray_typeface[position]);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only request 2, the gallery pick, is handled on RESULT_OK. Requests 302 and 301 are
        // handled only in the branches below, when the result is not RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 2:
                    Uri selectedImage = imageReturnedIntent.getData();

                    if (selectedImage != null) {
                        try {
                            // Clears the crop result first, so the 302 branch sees only a bitmap
                            // produced by this crop.
                            AppHelper.free_corp_btm = null;
                            currentImage = MediaStore.Images.Media.getBitmap(CreateCakeActivity.this.getContentResolver(), selectedImage);
                            // The full-size picked bitmap goes to the crop screen through
                            // AppHelper.cropimg, not through the Intent.
                            AppHelper.cropimg = currentImage;
                            Intent i = new Intent(this, FreeCropActivity.class);
                            startActivityForResult(i, 302);
                            dialog.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else if (requestCode == 302) {
            // A crop result is turned into an image sticker named freecrop through the shared
            // drawable.
            if (AppHelper.free_corp_btm != null) {
                AppHelper.dra = AppHelper.free_corp_btm;
                AddImageSticker("freecrop");
            }

        } else if (requestCode == 301) {
            if (AppHelper.shape_corp_btm != null) {
                // The shape crop bitmap is wrapped as a drawable and then cleared, so it cannot be
                // added twice.
                AppHelper.dra = new BitmapDrawable(getResources(), AppHelper.shape_corp_btm);
                AddImageSticker("shapecrop");
                AppHelper.shape_corp_btm = null;
            }
        }


    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, for example 1080 x 1080
     * takes 4,665,600 bytes. The view must be laid out, because a zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    public Bitmap onsave(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;

    }

    @Override
    public void onTouchUp(View view) {

    }

    /**
     * Touching any sticker first clears the borders of all stickers in frame_output.
     */
    @Override
    public void onTouchDown(View view) {
        removeImageViewControll();
    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onEdit(View view, String name) {
    }

    /*Set Fonts*/
    public void setTextFonts(String fontPath) {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;

                if (ms.getBorderVisibility()) {
                    ms.setTextFont(fontPath);

                }
            }
        }
    }

    /**
     * Moves the selected text stickers sideways by the given offset, for example X 50 with an
     * offset of 10 gives 60; a negative offset moves them left.
     */
    public void setx(float a) {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                if (ms.getBorderVisibility()) {
                    ms.setX(ms.getX() + a);
                }
            }
        }
    }

    /**
     * Same as setx, but vertical, using Y.
     */
    public void sety(float a) {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                if (ms.getBorderVisibility()) {

                    ms.setY(ms.getY() + a);

                }
            }
        }
    }

    /**
     * When several text stickers show borders, the last one in child order wins; with none it
     * returns an empty string.
     */
    public static String gettext() {

        String txt = "";
        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;

                if (ms.getBorderVisibility()) {
                    txt = ms.getText();
                }
            }
        }
        return txt;
    }

    /**
     * Copies the background drawable of the selected text sticker into AppHelper.dra and leaves it
     * unchanged when none is selected.
     */
    public void getbitmapimg() {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;

                if (ms.getBorderVisibility()) {
                    AppHelper.dra = ms.getbgimg();
                }
            }
        }
    }

    /**
     * Writes AppHelper.dra back as the background of every selected text sticker; a null there is
     * passed on as it is.
     */
    public void setbitmapimg() {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;

                if (ms.getBorderVisibility()) {
                    ms.setbgimg(AppHelper.dra);
                }
            }
        }
    }

    /**
     * Text color goes only to bordered AutofitCusTextView children.
     */
    public void updateColor(int color) {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);

            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                if (ms.getBorderVisibility()) {
                    ms.setTextColor(color);
                }
            }

            if (child instanceof MainStickerView) {
                MainStickerView tt = (MainStickerView) child;
                tt.getBorderVisbilty();
            }
        }
    }

    /**
     * Shadow color goes only to bordered text stickers, in child order.
     */
    public void updateShadowColor(int color) {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);

            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                if (ms.getBorderVisibility()) {
                    ms.setTextShadowColor(color);
                }
            }

            if (child instanceof MainStickerView) {
                MainStickerView tt = (MainStickerView) child;
                tt.getBorderVisbilty();
            }
        }
    }

    /**
     * Shadow progress from the seek bar goes to bordered text stickers.
     */
    public void updateShadow_spread(int progress) {
        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);

            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                if (ms.getBorderVisibility()) {
                    ms.setTextShadowProg(progress);
                }
            }

            if (child instanceof MainStickerView) {
                MainStickerView tt = (MainStickerView) child;
                tt.getBorderVisbilty();
            }
        }
    }

    /**
     * Replaces the text of every bordered text sticker with the given text.
     */
    public static void updatetxt(String txt) {
        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);

            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                if (ms.getBorderVisibility()) {
                    ms.setText(txt);
                }
            }

            if (child instanceof MainStickerView) {
                MainStickerView tt = (MainStickerView) child;
                tt.getBorderVisbilty();
            }
        }
    }

    /**
     * Walks the children from index 3 onward, so the first three are skipped. Each one ends up
     * bordered only if its text equals tstr, so a name selects the sticker that carries it.
     */
    public static void setlockclick(String tstr) {
        int count = frame_output.getChildCount();
        for (int i = 3; i < count; i++) {
            View child = frame_output.getChildAt(i);

            AutofitCusTextView ms = (AutofitCusTextView) child;
            ms.setBorderVisibility(true);
            ms.setBorderVisibility(tstr.equals(ms.getText()));
            if (child instanceof MainStickerView) {
                MainStickerView tt = (MainStickerView) child;
                tt.getBorderVisbilty();
            }
        }

    }

    /**
     * Deselects everything by hiding the border on every sticker of both view types.
     */
    public void removeImageViewControll() {

        int count = frame_output.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = frame_output.getChildAt(i);
            if (child instanceof AutofitCusTextView) {
                AutofitCusTextView ms = (AutofitCusTextView) child;
                ms.setBorderVisibility(false);
            }
            if (child instanceof MainStickerView) {
                MainStickerView tt = (MainStickerView) child;
                tt.setBorderVisibility(false);
            }
        }
    }

    /**
     * Adds a text sticker, or overwrites the last one in mode 1, using fixed defaults: 200 dp
     * square at the top-left, white text, black shadow, no background and no rotation.
     */
    public void AddSticker(String text) {

        try {
            // The sticker's text is also kept in the shared AppHelper state.
            AppHelper.select_txt = text;
            AppHelper.img_bg = 0;
            removeImageViewControll();
            // Cleared so that no image sticker drawable left in the shared field is used for this
            // text sticker.
            AppHelper.dra = null;
            // The constructor values are mostly replaced by the setters below; those not set
            // again, such as the field set to 1 and the empty strings, come only from here.
            TextStickerDetail mTextInfo = new TextStickerDetail(1, "", "", Color.parseColor("#4149b6"), 100, Color.parseColor("#7641b6"), 5, "0", 0, 255, 0f, 0f, 200, 200, 0.0f, "", 1);
            mTextInfo.setPOS_X(0.0f);
            mTextInfo.setPOS_Y(0.0f);
            mTextInfo.setWIDTH(HelperImgFunctions.dpToPx(this, 200));
            mTextInfo.setHEIGHT(HelperImgFunctions.dpToPx(this, 200));
            mTextInfo.setTEXT(text);
            mTextInfo.setFONT_NAME("textfont.ttf");
            mTextInfo.setTEXT_COLOR(Color.parseColor("#FFFFFF"));
            mTextInfo.setTEXT_ALPHA(100);
            mTextInfo.setSHADOW_COLOR(Color.parseColor("#000000"));
            mTextInfo.setSHADOW_PROG(1);
            mTextInfo.setBG_COLOR(0);
            mTextInfo.setBG_DRAWABLE("0");
            mTextInfo.setBG_ALPHA(255);
            mTextInfo.setROTATION(0.0f);

            // Mode 1 rewrites the info of the last child of frame_output, which is the most
            // recently added view, and then returns to mode 0.
            if (sticker_value == 1) {
                ((AutofitCusTextView) frame_output.getChildAt(frame_output.getChildCount() - 1)).setTextInfo(mTextInfo);
                sticker_value = 0;
            } else {
                rl = new AutofitCusTextView(this);
                // Otherwise a new view is added on top of frame_output, wired to this activity's
                // touch callbacks and left unselected.
                frame_output.addView(rl);
                rl.setTextInfo(mTextInfo);
                rl.setOnTouchCallbackListener(this);
                rl.setBorderVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as AddSticker, but the drawable comes from AppHelper.dra and the name is kept as
     * the sticker's text.
     */
    public void AddImageSticker(String text) {

        try {
            AppHelper.select_txt = text;
            AppHelper.img_bg = 0;
            removeImageViewControll();
            TextStickerDetail mTextInfo = new TextStickerDetail(1, "", "", Color.parseColor("#4149b6"), 100, Color.parseColor("#7641b6"), 5, "0", 0, 255, 0f, 0f, 200, 200, 0.0f, "", 1);
            mTextInfo.setPOS_X(0.0f);
            mTextInfo.setPOS_Y(0.0f);
            mTextInfo.setWIDTH(HelperImgFunctions.dpToPx(this, 200));
            mTextInfo.setHEIGHT(HelperImgFunctions.dpToPx(this, 200));
            mTextInfo.setTEXT(text);
            mTextInfo.setFONT_NAME("textfont.ttf");
            // Text and shadow colors use zero alpha in the ARGB hex form, so the name text is not
            // drawn visibly.
            mTextInfo.setTEXT_COLOR(Color.parseColor("#00000000"));
            mTextInfo.setTEXT_ALPHA(100);
            mTextInfo.setSHADOW_COLOR(Color.parseColor("#00000000"));
            mTextInfo.setSHADOW_PROG(1);
            mTextInfo.setBG_COLOR(0);
            mTextInfo.setBG_DRAWABLE("0");
            mTextInfo.setBG_ALPHA(255);
            mTextInfo.setROTATION(0.0f);

            if (sticker_value == 1) {
                ((AutofitCusTextView) frame_output.getChildAt(frame_output.getChildCount() - 1)).setTextInfo(mTextInfo);
                sticker_value = 0;
            } else {
                rl = new AutofitCusTextView(this);
                frame_output.addView(rl);
                rl.setTextInfo(mTextInfo);
                rl.setOnTouchCallbackListener(this);
                rl.setBorderVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after the try, so the shared drawable is reset even if adding the sticker
        // failed.
        AppHelper.dra = null;
    }

    /**
     * Writes the PNG to <external storage>/<app_name_saved>/<cake_folder>/fileName and creates
     * missing folders. PNG is lossless, so the quality value 100 does not change the output.
     * Returns whether the file was written.
     */
    public boolean store(Bitmap bm, String fileName) {
        // Also stores the folder in dirPath, which doInBackground uses to build the returned path.
        dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name_saved) + "/" + getString(R.string.cake_folder);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            // The compress result is the return value; an I/O exception returns false instead.
            // try-with-resources closes the stream on both paths.
            boolean written = bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);

            fOut.flush();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public class GetStatusTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before the write and shows a progress dialog that cannot be
         * cancelled; onPostExecute closes it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            CreateCakeActivity.this.pDialog = new ProgressDialog(CreateCakeActivity.this);
            pDialog.setMessage("Wait for a second ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs off the UI thread and writes the bitmap rendered earlier; the file is named with
         * the current time in milliseconds plus .png.
         */
        public String doInBackground(String... params) {
            filenm = (String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".png");
            if (!store(drawing, filenm)) {
                // Null tells onPostExecute that the write failed.
                return null;
            }
            String uploadpath = dirPath + "/" + filenm;
            imgFile = new File(uploadpath);
            // The saved path is kept in AppHelper.imgpath, where other screens can read it.
            AppHelper.imgpath = (dirPath + "/" + filenm);
            return AppHelper.imgpath;
        }

        /**
         * Runs on the UI thread after the write. next_act opens the preview and finishes this
         * screen, then the progress dialog is closed. A failed write (no path) shows a message.
         */
        public void onPostExecute(String path) {
            if (path == null) {
                MDToast.makeText(CreateCakeActivity.this, "Image not saved", MDToast.LENGTH_SHORT, 3).show();
            } else {
                // Set again here because next_act proceeds only when action_name is PREVIEW_ACT.
                action_name = PREVIEW_ACT;
                next_act();
            }
            pDialog.dismiss();
        }
    }

    /*Save Dialog open*/
    public void savedialog() {
        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.save_dialog);
        dialog.findViewById(R.id.No_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rendering happens here, on the UI thread, before the task starts, because the
                // background task only writes the finished bitmap.
                drawing = onsave(Mainrellayout);
                get_word_taskimg = new GetStatusTask();
                // The task reads no parameters, so an empty array is passed.
                get_word_taskimg.execute(new String[0]);
                dialog.dismiss();


            }
        });
        dialog.show();

    }

    /**
     * Action names compared in next_act; only PREVIEW_ACT opens the preview.
     */
    String BACK = "back";
    String PREVIEW_ACT = "PREVIEW_ACT";
    GetStatusTask get_word_taskimg;
    String action_name = PREVIEW_ACT;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the exit as a back action, so next_act opens nothing.
        action_name = BACK;
        finish();
    }

    /*When Next Activity Open in next_act*/
    public void next_act() {
        // Starts the preview first, then shows the Facebook ad if it has loaded, or else the AdMob
        // ad if there is one, and finally closes this screen.
        if (action_name.equalsIgnoreCase(PREVIEW_ACT)) {
            startActivity(new Intent(this, PreviewActivity.class));
            if (fbfull.isAdLoaded()) {
                fbfull.show();
            } else {
                if (admobfull != null) {
                    admobfull.show(CreateCakeActivity.this);
                    // The AdMob full-screen callback is set right after show is called.
                    admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
                }
            }
            finish();
        }
    }



    /**
     * AdMob interstitial from Ads.loadAdmobFull in onCreate; it may be null, which next_act
     * checks.
     */
    private InterstitialAd admobfull;
    /**
     * Facebook interstitial from Ads.loadFBFull; next_act shows it only once isAdLoaded reports
     * true.
     */
    private com.facebook.ads.InterstitialAd fbfull;


}
