/*
 * Builds a birthday frame image from three parts: a gallery photo that the user can drag,
 * pinch-zoom and rotate, a frame background chosen from asset images, and text or image stickers
 * held as AutofitCusTextView children of frame_output. Toolbar buttons open and close option
 * panels with height animations. Color, shadow, font and text edits reach only the sticker views
 * whose border is visible. Saving first hides every border, then renders Mainrellayout to a bitmap
 * and writes it as a PNG in an AsyncTask. The path goes into AppHelper.imgpath and
 * PreviewFrameActivity opens. Static fields hold the instance and several views so that static
 * helpers such as updateopendialog, gettext and updatetxt can reach frame_output.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Implements three touch interfaces. Only onTouchDown, which hides sticker borders, and onTouch,
 * which moves the picked photo, do any work; the other callbacks are empty.
 */
public class CreateFrameActivity extends AppCompatActivity implements AutofitCusTextView.TouchEventListener, MainStickerView.TouchEventListener, View.OnTouchListener {


    public static String fileNAME;
    public static CreateFrameActivity createframeactivity;
    /**
     * The layout that savedialog renders into the saved bitmap. Tapping it directly hides every
     * sticker border.
     */
    public static RelativeLayout Mainrellayout;

    private RelativeLayout textleyout, babylayout, rl_ShadowColor, logolayout, rl_TextColor, fontstyleleyout;
    private SeekBar seekbar_txtshadow_radius;
    private GetStatusTask get_word_taskimg;
    private LineColorPicker colorSeekbar_TextColor;
    private ColorSeekBar colorSeekbar_ShadowColor;
    /**
     * Receives the frame background, either AppHelper.cake_frame_img in onCreate or an asset
     * decoded when a frame list item is clicked.
     */
    public static ImageView custmocardimg;
    /**
     * Parent of every text and image sticker view. It is static so that the static methods below
     * can walk its children.
     */
    static RelativeLayout frame_output;
    /**
     * Chooses the mode of AddSticker and AddImageSticker. With 0 they append a new sticker view.
     * With 1 they overwrite the info of the last child of frame_output and reset this to 0.
     */
    static int sticker_value;
    /**
     * The sticker view created most recently by AddSticker or AddImageSticker.
     */
    static AutofitCusTextView rl;
    /**
     * The text last confirmed in the edit dialog opened by updateopendialog.
     */
    static String usttxt;
    private String sticker_text;
    private File imgFile;
    private String[] stringarray_typeface, baby_bg_list, sticker_list;
    private RecyclerView rv_Baby_bg_list, rv_sticker_list, rv_font_list;
    private ImageView set_image;
    private Dialog dialog;
    private ProgressDialog pDialog;
    private Bitmap drawing;
    public static int framePos;
    private Animation push_animation;
    private String filenm, dirPath;
    private InterstitialAd admobfull;
    /**
     * Both interstitials are loaded in onCreate. next_act shows the Facebook one when it reports
     * loaded, and otherwise the AdMob one when it is non-null.
     */
    private com.facebook.ads.InterstitialAd fbfull;

    @Override
    public void onCreate(Bundle bundle) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_frame);

        // Loading the ads here lets next_act show one after a save without loading it then.
        fbfull = Ads.loadFBFull(this);
        admobfull = Ads.loadAdmobFull(this);
        createframeactivity = this;

        Ads.bannerLoad(this, findViewById(R.id.bannerContainer));

        // Back button with a press-scale animation; its click routes through onBackPressed, so it
        // sets action_name to BACK like the system back key.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.img_back))
                .setScale(1, 10.0F)
                .setDurationPush(50L)
                .setDurationRelease(125L)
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

        // Played on the done button when it is tapped.
        push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        frame_output = findViewById(R.id.frame_output);

        Mainrellayout = findViewById(R.id.Mainrellayout);

        set_image = findViewById(R.id.set_image);

        rv_Baby_bg_list = findViewById(R.id.rv_Baby_bg_list);

        // Touches on the photo go to onTouch, which changes its image matrix.
        set_image.setOnTouchListener(this);

        Mainrellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeImageViewControll();
            }
        });

        colorSeekbar_TextColor = findViewById(R.id.colorSeekbar_TextColor);

        colorSeekbar_ShadowColor = findViewById(R.id.colorSeekbar_ShadowColor);

        custmocardimg = findViewById(R.id.custmocardimg);
        // When an earlier screen left a frame bitmap in AppHelper.cake_frame_img, it becomes the
        // starting background; otherwise the layout's own background stays.
        if (AppHelper.cake_frame_img != null)
            custmocardimg.setBackground(new BitmapDrawable(getResources(), AppHelper.cake_frame_img));
        textleyout = findViewById(R.id.textleyout);

        babylayout = findViewById(R.id.babylayout);

        rl_ShadowColor = findViewById(R.id.rl_ShadowColor);

        seekbar_txtshadow_radius = findViewById(R.id.seekbar_txtshadow_radius);

        rv_sticker_list = findViewById(R.id.rv_sticker_list);

        logolayout = findViewById(R.id.logolayout);

        rl_TextColor = findViewById(R.id.rl_TextColor);

        fontstyleleyout = findViewById(R.id.fontstyleleyout);

        rv_font_list = findViewById(R.id.rv_font_list);

        // Needs rv_font_list, which the line above assigns, and fills the font list at once.
        openTextStyleLayout();

        // Request code 1 ties this picker to the check in onActivityResult. The text, frame and
        // font panels and the color row are closed while the picker is open.
        findViewById(R.id.add_image).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                rl_TextColor.setVisibility(View.GONE);
                collapse(textleyout);
                collapse(babylayout);
                collapse(fontstyleleyout);
            }
        });

        // Toggles the frame panel. Opening it also closes the text and font panels and hides the
        // color row, so these never stack.
        findViewById(R.id.cake_frame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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

        // The sticker panel toggles on its own and leaves the other panels as they are.
        findViewById(R.id.sticker_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (logolayout.getVisibility() == View.GONE) {
                    expand(logolayout);
                } else {
                    collapse(logolayout);
                }
            }
        });

        findViewById(R.id.textbtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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

        // Close button of the text panel; it shuts every panel that the text and frame buttons can
        // open.
        findViewById(R.id.rltv_Addtext_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapse(textleyout);
                collapse(babylayout);
                collapse(fontstyleleyout);
                rl_TextColor.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.addtxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to 0 makes AddSticker append a new text view instead of overwriting
                // the last child.
                sticker_value = 0;
                AddTextScreen();
            }
        });

        findViewById(R.id.colortxt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rl_TextColor.setVisibility(View.VISIBLE);
            }
        });

        // Closing the color row brings back the text panel it was opened from.
        findViewById(R.id.rltv_TextColor_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rl_TextColor.setVisibility(View.GONE);
                expand(textleyout);
                collapse(babylayout);
                collapse(fontstyleleyout);
            }
        });

        findViewById(R.id.textshadow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                expand(rl_ShadowColor);
            }
        });

        findViewById(R.id.rltv_Shadow_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                collapse(rl_ShadowColor);
            }
        });

        findViewById(R.id.styletxt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                expand(fontstyleleyout);
            }
        });

        findViewById(R.id.rltv_txttype_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                collapse(fontstyleleyout);
            }
        });

        // Borders are hidden before the dialog opens. The bitmap is drawn only when save is
        // tapped, so it contains no sticker borders.
        findViewById(R.id.donebtnrel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(push_animation);
                removeImageViewControll();
                savedialog();

            }
        });

        // Both lists are looked up again and get horizontal LinearLayoutManagers before cake_bg
        // and sticker set their adapters.
        rv_Baby_bg_list = findViewById(R.id.rv_Baby_bg_list);
        rv_Baby_bg_list.hasFixedSize();
        rv_Baby_bg_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_sticker_list = findViewById(R.id.rv_sticker_list);
        rv_sticker_list.hasFixedSize();
        rv_sticker_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.baby_list_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (babylayout.getVisibility() == View.VISIBLE)
                    collapse(babylayout);
            }
        });
        // Hooks the color and shadow controls to the sticker updaters and fills the frame and
        // sticker lists. All four need the views found above.
        settextclor();
        setshadowclor();
        cake_bg();
        sticker();

        // A home press or long press sets AppHelper.removeall and AppHelper.actonoff to false.
        // startWatch is called only after the listener is set.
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

    /**
     * Builds 14 asset paths, frame/fr_1.png to frame/fr_14.png; index 0 holds frame/fr_1.png. The
     * adapter and the click handler share this array, so a click at position i opens the same file
     * the list shows there.
     */
    public void cake_bg() {

        baby_bg_list = new String[14];
        for (int i = 0; i < baby_bg_list.length; i++) {
            try {
                baby_bg_list[i] = "frame/" + "fr_" + (i + 1) + ".png";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        rv_Baby_bg_list.setAdapter(new BabyBGAdapter(this, baby_bg_list));
        rv_Baby_bg_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_Baby_bg_list, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemLongClick(View view, int i) {
            }

            public void onItemClick(View view, int i) {
                Drawable drawable = null;
                try {
                    // The stream is closed after decoding. If opening fails, drawable stays null
                    // and setBackground(null) clears the frame.
                    InputStream in = getAssets().open(baby_bg_list[i]);
                    drawable = Drawable.createFromStream(in, null);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                custmocardimg.setBackground(drawable);
            }
        }));


    }

    /**
     * Builds 40 asset paths, sticker/ss1.png to sticker/ss40.png. A click decodes the chosen file
     * into AppHelper.dra and creates an image sticker from it.
     */
    public void sticker() {

        sticker_list = new String[40];
        for (int i = 0; i < sticker_list.length; i++) {
            try {
                sticker_list[i] = "sticker/" + "ss" + (i + 1) + ".png";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        rv_sticker_list.setAdapter(new StickerListAdapter(this, sticker_list));
        rv_sticker_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_sticker_list, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemLongClick(View view, int i) {
            }

            public void onItemClick(View view, int i) {
                Drawable drawable = null;
                try {
                    InputStream in = getAssets().open(sticker_list[i]);
                    drawable = Drawable.createFromStream(in, null);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // AppHelper.dra holds the drawable only while AddImageSticker runs, because that
                // method sets it back to null at its end.
                AppHelper.dra = drawable;
                // The label ends in the 1-based position; a click at position 4 gives a suffix of
                // 5.
                AddImageSticker("spostnottextonlyimgsticker:" + (i + 1));
            }
        }));
    }


    /**
     * Grows the view from 1px to its measured height over 500 ms. For example, with a measured
     * height of 300, the height is 150 at interpolatedTime = 0.5.
     */
    public static void expand(final View view) {
        // The parent's width, and any height the content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Read before the height is changed, so it is the full target height for the animation.
        final int measuredHeight = view.getMeasuredHeight();
        // Starting at 1 instead of the full height keeps the panel from showing at full size
        // before the first animation frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // On the last frame the height becomes WRAP_CONTENT instead of a fixed number, so
                // the panel can resize if its content changes later.
                view.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }

            // Returning true tells the framework that the animation changes layout bounds, so
            // requestLayout is honored on every frame.
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(500);
        view.startAnimation(animation);
    }


    /**
     * Shrinks the view from its last measured height to 0 over 500 ms, then hides it. For example,
     * with 300 at interpolatedTime = 0.25, the height is 300 - 75 = 225.
     */
    public static void collapse(final View view) {
        // Taken from the last measure pass; the animation shrinks from this value.
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // The last frame hides the view instead of setting its height to 0. The height
                // parameter keeps its last small value until expand measures again and sets it.
                if (interpolatedTime == 1.0f) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.getLayoutParams().height = measuredHeight - ((int) (measuredHeight * interpolatedTime));
                view.requestLayout();
            }

            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * With sticker_value 1 and an empty sticker_text a toast appears. The dialog opens in every
     * case.
     */
    public void AddTextScreen() {

        if (sticker_value == 1 && sticker_text.equals("")) {
            MDToast.makeText(CreateFrameActivity.this, "Sorry no text", MDToast.LENGTH_SHORT, 3).show();
        }

        opendialog();
    }

    /**
     * The local dialog hides the field of the same name, so this dialog is dismissed only through
     * its own buttons and never by savedialog.
     */
    public void opendialog() {
        Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.add_txt);
        TextView dialog_title = dialog.findViewById(R.id.dialogtitletxt);
        final EditText addtext = dialog.findViewById(R.id.Addtext);
        TextView done_btn = dialog.findViewById(R.id.donebtn);

        dialog.findViewById(R.id.closebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both branches call AddSticker; AddSticker itself reads sticker_value to choose
                // between appending and overwriting. Empty input shows a toast, and the dialog
                // closes either way.
                if (sticker_value == 0 && addtext.getText().length() != 0) {
                    AddSticker(addtext.getText().toString());
                } else if (sticker_value == 1 && addtext.getText().length() != 0) {
                    AddSticker(addtext.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "Add Text..", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Static, taking the Activity as the Dialog context; it works through the static frame_output.
     * The field is filled with the text of the last text sticker whose border is visible.
     */
    public static void updateopendialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
        dialog.setContentView(R.layout.add_txt);
        String gettext = gettext();
        TextView dialog_title = dialog.findViewById(R.id.dialogtitletxt);
        final EditText addtext = dialog.findViewById(R.id.Addtext);
        TextView close_btn = dialog.findViewById(R.id.closebtn);
        TextView done_btn = dialog.findViewById(R.id.donebtn);
        if (!gettext.equals("")) {
            addtext.setText(gettext);
            // Puts the cursor after the prefilled text.
            addtext.setSelection(addtext.getText().length());
        }
        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The entered text, even when empty, goes to every bordered text sticker through
                // updatetxt and is also kept in usttxt and AppHelper.select_txt.
                usttxt = addtext.getText().toString();

                updatetxt(usttxt);
                AppHelper.select_txt = usttxt;


                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each color picked on the line picker goes to updateColor; any exception during setup is only
     * printed.
     */
    public void settextclor() {
        try {
            colorSeekbar_TextColor.setOnColorChangedListener(new OnColorChangedListener() {
                public void onColorChanged(int color) {
                    updateColor(color);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shadow color bar feeds updateShadowColor, and the radius seek bar passes its raw
     * progress to updateShadow_spread on every change, whether or not the user made it.
     */
    public void setshadowclor() {
        try {
            colorSeekbar_ShadowColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                @Override
                public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                    updateShadowColor(color);
                }
            });
            seekbar_txtshadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    updateShadow_spread(progress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every file in the assets font folder and prefixes it with font/, so a file a.ttf
     * becomes font/a.ttf. The font list and its click handler share stringarray_typeface, so
     * positions line up.
     */
    public void openTextStyleLayout() {
        String[] fontNames = new String[30];
        try {
            fontNames = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.stringarray_typeface = new String[fontNames.length];
        for (int i = 0; i < fontNames.length; i++) {
            this.stringarray_typeface[i] = "font/" + fontNames[i];
        }
        this.rv_font_list.hasFixedSize();
        this.rv_font_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_font_list.setAdapter(new FontAdapter(this, this.stringarray_typeface));
        this.rv_font_list.addOnItemTouchListener(new RecyclerItemClickListener(this, this.rv_font_list, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemLongClick(View view, int i) {
            }

            public void onItemClick(View view, int i) {
                Typeface.createFromAsset(getAssets(), stringarray_typeface[i]);
                // The chosen path goes to setTextFonts, which applies it only to text stickers
                // with a visible border.
                setTextFonts(stringarray_typeface[i]);
            }
        }));
    }

    /**
     * Request code 1 comes from the add_image picker. The full decoded bitmap
     * is kept in AppHelper.selected_image for later screens.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A result with no data URI changes nothing.
            Uri data = intent.getData();
            if (data != null) {
                try {
                    // The full-size bitmap is decoded on the main thread. If decoding fails, the
                    // exception is printed and the previous photo stays.
                    AppHelper.selected_image = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                    set_image.setImageBitmap(AppHelper.selected_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw.
     */
    public Bitmap onsave(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }


    /**
     * A touch-down reported by a sticker view hides the border of every sticker view.
     */
    @Override
    public void onTouchDown(View v) {
        removeImageViewControll();
    }

    @Override
    public void onTouchUp(View v) {

    }

    @Override
    public void onEdit(View v, String text) {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onDoubleTap() {
    }

    /**
     * Every text sticker with a visible border gets the font; if several have their border shown,
     * all of them change.
     */
    public void setTextFonts(String fontPath) {
        int childCount = frame_output.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                AutofitCusTextView textSticker = (AutofitCusTextView) childAt;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextFont(fontPath);
                }
            }
        }
    }

    /**
     * Returns the text of the last bordered text sticker in child order, or an empty string if
     * none has its border shown. With children A (bordered, "Hi"), B (not bordered) and C
     * (bordered, "Yo"), the result is "Yo".
     */
    public static String gettext() {
        int childCount = frame_output.getChildCount();
        String text = "";
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                AutofitCusTextView textSticker = (AutofitCusTextView) childAt;
                if (textSticker.getBorderVisibility()) {
                    text = textSticker.getText();
                }
            }
        }
        return text;
    }

    /**
     * Sets the text color of each bordered text sticker; image stickers are left unchanged.
     */
    public void updateColor(int color) {
        int childCount = frame_output.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                AutofitCusTextView textSticker = (AutofitCusTextView) childAt;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextColor(color);
                }
            }
            if ((childAt instanceof MainStickerView))
            {
                MainStickerView stickerview = (MainStickerView) childAt;

                stickerview.getBorderVisbilty();
            }
        }
    }

    /**
     * Same walk as updateColor, setting the shadow color of each bordered text sticker.
     */
    public void updateShadowColor(int color) {
        int childCount = frame_output.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                AutofitCusTextView textSticker = (AutofitCusTextView) childAt;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextShadowColor(color);
                }
            }
            if ((childAt instanceof MainStickerView))
            {
                MainStickerView stickerview = (MainStickerView) childAt;
                stickerview.getBorderVisbilty();
            }
        }
    }

    /**
     * Passes the seek bar progress unchanged to each bordered text sticker as its shadow value.
     */
    public void updateShadow_spread(int progress) {
        int childCount = frame_output.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                AutofitCusTextView textSticker = (AutofitCusTextView) childAt;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextShadowProg(progress);
                }
            }
            if ((childAt instanceof MainStickerView))
            {
                MainStickerView stickerview = (MainStickerView) childAt;
                stickerview.getBorderVisbilty();
            }
        }
    }

    /**
     * Static so updateopendialog can call it; it replaces the text of each bordered text sticker.
     */
    public static void updatetxt(String text) {
        int childCount = frame_output.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                AutofitCusTextView textSticker = (AutofitCusTextView) childAt;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setText(text);
                }
            }
            if ((childAt instanceof MainStickerView))
            {
                MainStickerView stickerview = (MainStickerView) childAt;
                stickerview.getBorderVisbilty();
            }
        }
    }

    /**
     * Hides the border of every text and image sticker. The updaters above act only on bordered
     * stickers, so after this call they change nothing until a sticker shows its border again.
     */
    public void removeImageViewControll() {
        int childCount = frame_output.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frame_output.getChildAt(i);
            if (childAt instanceof AutofitCusTextView) {
                ((AutofitCusTextView) childAt).setBorderVisibility(false);
            }
            if (childAt instanceof MainStickerView) {
                ((MainStickerView) childAt).setBorderVisibility(false);
            }
        }
    }

    public void AddSticker(String text) {
        try {
            // The text is also stored in AppHelper.select_txt, and AppHelper.img_bg is set to 0
            // before the sticker is built.
            AppHelper.select_txt = text;
            AppHelper.img_bg = 0;
            removeImageViewControll();
            // Clearing AppHelper.dra here keeps a drawable left from an image sticker out of a new
            // text sticker.
            AppHelper.dra = null;
            // The constructor values are then overwritten by the setters below. The result is
            // position (0, 0), a 200 dp by 200 dp box converted to pixels, white text, a black
            // shadow at value 1 and no rotation.
            TextStickerDetail textstickerdetail = new TextStickerDetail(1, "", "", Color.parseColor("#4149b6"), 100, Color.parseColor("#7641b6"), 5, "0", 0, 255, 0.0f, 0.0f, 200, 200, 0.0f, "", 1);
            textstickerdetail.setPOS_X(0.0f);
            textstickerdetail.setPOS_Y(0.0f);
            textstickerdetail.setWIDTH(HelperImgFunctions.dpToPx(this, 200));
            textstickerdetail.setHEIGHT(HelperImgFunctions.dpToPx(this, 200));

            textstickerdetail.setTEXT(text);
            textstickerdetail.setFONT_NAME("textfont.ttf");
            textstickerdetail.setTEXT_COLOR(Color.parseColor("#FFFFFF"));
            textstickerdetail.setTEXT_ALPHA(100);
            textstickerdetail.setSHADOW_COLOR(Color.parseColor("#000000"));
            textstickerdetail.setSHADOW_PROG(1);
            textstickerdetail.setBG_COLOR(0);
            textstickerdetail.setBG_DRAWABLE("0");
            textstickerdetail.setBG_ALPHA(255);
            textstickerdetail.setROTATION(0.0f);
            // Overwrite mode casts the last child of frame_output, so it needs that child to be an
            // AutofitCusTextView. It returns after the overwrite and resets sticker_value to 0.
            if (sticker_value == 1) {
                ((AutofitCusTextView) frame_output.getChildAt(frame_output.getChildCount() - 1)).setTextInfo(textstickerdetail);
                sticker_value = 0;
                return;
            }
            // Append mode creates the view, adds it to frame_output, gives it the info and this
            // activity as its touch listener, and starts it without a border.
            rl = new AutofitCusTextView(this);
            frame_output.addView(rl);
            rl.setTextInfo(textstickerdetail);
            rl.setOnTouchCallbackListener(this);
            rl.setBorderVisibility(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same sticker as AddSticker from the label made in sticker(). The image comes from
     * AppHelper.dra, which sticker() sets before calling this method.
     */
    public void AddImageSticker(String text) {
        try {
            AppHelper.select_txt = text;
            AppHelper.img_bg = 0;
            removeImageViewControll();
            TextStickerDetail textstickerdetail = new TextStickerDetail(1, "", "", Color.parseColor("#4149b6"), 100, Color.parseColor("#7641b6"), 5, "0", 0, 255, 0.0f, 0.0f, 200, 200, 0.0f, "", 1);
            textstickerdetail.setPOS_X(0.0f);
            textstickerdetail.setPOS_Y(0.0f);
            textstickerdetail.setWIDTH(HelperImgFunctions.dpToPx(this, 200));
            textstickerdetail.setHEIGHT(HelperImgFunctions.dpToPx(this, 200));
            textstickerdetail.setTEXT(text);
            textstickerdetail.setFONT_NAME("textfont.ttf");
            // Text and shadow colors have an alpha of 0, so the label text is not visible on the
            // image sticker.
            textstickerdetail.setTEXT_COLOR(Color.parseColor("#00000000"));
            textstickerdetail.setTEXT_ALPHA(100);
            textstickerdetail.setSHADOW_COLOR(Color.parseColor("#00000000"));
            textstickerdetail.setSHADOW_PROG(1);
            textstickerdetail.setBG_COLOR(0);
            textstickerdetail.setBG_DRAWABLE("0");
            textstickerdetail.setBG_ALPHA(255);
            textstickerdetail.setROTATION(0.0f);
            if (sticker_value == 1) {
                ((AutofitCusTextView) frame_output.getChildAt(frame_output.getChildCount() - 1)).setTextInfo(textstickerdetail);
                sticker_value = 0;
            } else {
                rl = new AutofitCusTextView(this);
                frame_output.addView(rl);
                rl.setTextInfo(textstickerdetail);
                rl.setOnTouchCallbackListener(this);
                rl.setBorderVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so AppHelper.dra is cleared even when building the sticker
        // throws.
        AppHelper.dra = null;
    }

    /**
     * Writes to <external storage>/<app_name_saved>/<photo_frame_folder>/fileName and creates the
     * folders when they are missing. PNG is lossless, so the 100 quality value has no effect.
     * Returns whether the file was written.
     */
    public boolean store(Bitmap bitmap, String fileName) {
        // dirPath is a field. It is set here and read again by doInBackground to build the saved
        // file path.
        dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name_saved) + "/" + getString(R.string.photo_frame_folder);
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        dirPath = file.getAbsolutePath();
        // The try-with-resources closes the stream whether compress succeeds or fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(dirPath, fileName))) {
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            // Returns the result of compress. Any exception is printed and leads to the false
            // below.
            return written;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The save dialog is kept in the dialog field so that its buttons can dismiss it.
     */
    public void savedialog() {
        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.save_dialog);
        dialog.findViewById(R.id.No_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The layout is drawn to a bitmap on the main thread, before the task starts,
                // because views are drawn on the UI thread. The task only writes the bitmap to
                // disk.
                drawing = onsave(Mainrellayout);
                get_word_taskimg = new GetStatusTask();
                get_word_taskimg.execute();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a blocking progress dialog, writes drawing to a file named after the current time,
     * then moves to the preview screen or shows an error.
     */
    public class GetStatusTask extends AsyncTask<String, Void, String> {


        public GetStatusTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // pDialog cannot be cancelled by the user; onPostExecute dismisses it on both the
            // success and the failure path.
            pDialog = new ProgressDialog(CreateFrameActivity.this);
            pDialog.setMessage("Wait for a second ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * The file is named after the current time in milliseconds. store() also sets dirPath, so
         * it must run before the paths are built. A failed write returns null and sets no path.
         */
        public String doInBackground(String... params) {
            filenm = Calendar.getInstance().getTimeInMillis() + ".png";
            if (!store(drawing, filenm)) {
                return null;
            }
            imgFile = new File(dirPath + "/" + filenm);
            AppHelper.imgpath = dirPath + "/" + filenm;
            return AppHelper.imgpath;
        }

        /**
         * Navigation runs before the progress dialog is dismissed. next_act() may finish this
         * activity. A failed write shows a message instead.
         */
        public void onPostExecute(String path) {
            if (path == null) {
                MDToast.makeText(CreateFrameActivity.this, "Image not saved", MDToast.LENGTH_SHORT, 3).show();
            } else {
                loadonbuttonclick();
            }
            pDialog.dismiss();
        }
    }

    /**
     * action_name starts as PREVIEW_ACT and becomes BACK only in onBackPressed. next_act navigates
     * only while it still equals PREVIEW_ACT, compared case-insensitively.
     */
    private final String BACK = "back";
    private String action_name = "PREVIEW_ACT";

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        action_name = BACK;
        BackScreen();
    }

    /**
     * Goes back when action_name is BACK, and otherwise tries next_act.
     */
    public void NextScreen() {

        if (action_name.equalsIgnoreCase(BACK)) {
            BackScreen();
        } else {
            next_act();
        }
    }

    /**
     * Called from onPostExecute after a successful save.
     */
    public void loadonbuttonclick() {

        next_act();
    }


    /**
     * Opens PreviewFrameActivity and shows an interstitial, the Facebook one if loaded, otherwise
     * the AdMob one when it is non-null, with its callback set after show. finish then removes
     * this screen from the back stack.
     */
    public void next_act() {
        if (action_name.equalsIgnoreCase("PREVIEW_ACT")) {
            startActivity(new Intent(this, PreviewFrameActivity.class));
            if (fbfull.isAdLoaded()) {
                fbfull.show();
            } else if (admobfull != null) {
                admobfull.show(this);
                admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
            }
            finish();
        }

    }

    /**
     * Runs the default back handling, then finishes the activity.
     */
    private void BackScreen() {
        super.onBackPressed();

        finish();


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ImageView view = (ImageView) v;

        // The mask removes the pointer index bits, so second-finger down and up events match the
        // POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // At the start of a drag the matrix is copied, and later moves translate relative to
            // this point.
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A zoom starts only when the two fingers are more than 10 px apart. This keeps a
                // tiny oldDist from making the scale factor jump.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                // Both pointers are recorded and their starting angle goes into d. In ZOOM mode a
                // later move rotates by the change from d.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                d = rotation(event);
                break;
            // ACTION_UP falls through to POINTER_UP. Lifting any finger sets mode to NONE, so the
            // finger left on the screen moves nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the touch-down point. Down at (100, 200) and a
                    // move to (130, 180) gives a translation of (30, -20).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() == 2) {
                    float newDist = spacing(event);
                    matrix.set(savedMatrix);
                    if (newDist > 10f) {
                        // The ratio of the current spacing to the starting spacing; fingers that
                        // move from 100 px to 150 px apart give a scale of 1.5.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null) {
                        newRot = rotation(event);
                        // The rotation is the angle change since the second finger went down. A
                        // start of 10 degrees and a current 40 degrees rotate the photo by 30
                        // degrees.
                        float r = newRot - d;
                        matrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                }
                break;
        }

        // The matrix is applied on every event; an ImageView uses it only when its scale type is
        // MATRIX.
        view.setImageMatrix(matrix);
        // Consuming the touch keeps the move and up events of this gesture coming to this
        // listener.
        return true;
    }


    /**
     * oldDist is the two-finger spacing at zoom start, d the angle at zoom start, and newRot the
     * latest angle. lastEvent is non-null only while two fingers are down.
     */
    float oldDist = 1f;
    float d = 0f;
    float newRot = 0f;
    float[] lastEvent = null;
    // these matrix will be used to move and zoom image
    private Matrix matrix = new Matrix();
    /**
     * A snapshot of matrix at the start of the gesture; every move rebuilds matrix from it.
     */
    private Matrix savedMatrix = new Matrix();
    private float scale, newDist;


    private String TAG = getClass().getSimpleName();

    /**
     * Returns the angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180.
     * Deltas of (10, 10) give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * One of NONE, DRAG or ZOOM; onTouch sets it and reads it on each move event.
     */
    private int mode = NONE;

    /**
     * Distance between the first two pointers; deltas of 30 and 40 give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into point. Fingers at (100, 200) and (300,
     * 400) give (200, 300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Gesture modes used by onTouch. NONE ignores moves, DRAG translates and ZOOM scales and
     * rotates.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * start is the touch-down point for a drag, and mid is the center of a two-finger zoom.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
}
