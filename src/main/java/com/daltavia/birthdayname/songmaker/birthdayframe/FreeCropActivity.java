/*
 * Gives the user a screen for tracing a free-form outline on AppHelper.cropimg. onCreate scales a
 * working copy, mBitmap, so it fits the screen, and resetLayout sizes the container to it and
 * places a fresh FreeCropView over it. Rotate turns the working copy by 90° and fits it again, and
 * Reset rebuilds the crop view. Done turns the static FreeCropView.mPoint outline into a path and
 * masks the working copy to the inside or the outside of it, depending on FreeCropView.isCrop.
 * SaveImage then trims the transparent border on the main thread and closes the screen.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavia.birthdayname.songmaker.birthdayframe.freecrop.FreeCropView;
import com.thekhaeng.pushdownanim.PushDownAnim;

/**
 * Lets the user trace a free-form outline on the image in AppHelper.cropimg. The cut and trimmed
 * result is written back to AppHelper.cropimg and AppHelper.free_corp_btm.
 */
public class FreeCropActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout done, rotate, reset;

    private RelativeLayout closeView,crop_it,rootRelative;
    private ImageView CloseView,iv_reset,iv_done,iv_rotate;
    private TextView tv_reset,tv_done,tv_rotate;
    private FreeCropView          freeCropView;
    /**
     * bit_width and bit_height hold the working target size. mMaxWidth and mMaxHeight are the fit
     * limits computed in onCreate.
     */
    private int bit_height, bit_width, display_width, display_height, mMaxWidth, mMaxHeight;

    /**
     * The working copy: the crop view, the traced points and ImageCrop all use its pixel size, so
     * it must be scaled before resetLayout.
     */
    private Bitmap mBitmap;
    public ProgressDialog mProgressview;
    /**
     * Static reference to the running instance, cleared in onDestroy.
     */
    public static Activity    activity_free_crop;


    Animation objAnimation;
    public ImageView main_image;
    AlertDialog alertDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);

        Ads.bannerLoad(this,(LinearLayout) findViewById(R.id.bannerContainer));

        PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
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
        activity_free_crop = this;
        objAnimation = AnimationUtils.loadAnimation(this,R.anim.viewpush);
        // AppHelper.cropimg must hold a bitmap before this screen starts, because its width is
        // read right after.
        mBitmap = AppHelper.cropimg;

        setview();

        bit_width = mBitmap.getWidth();
        bit_height = mBitmap.getHeight();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        display_width = displayMetrics.widthPixels;
        display_height = displayMetrics.heightPixels;
        float scale = getResources().getDisplayMetrics().density;
        // Full width minus 1 dp and height minus 60 dp; at density 2.0 on a 1080×1920 screen the
        // limits are 1078×1800.
        mMaxWidth = display_width - (int) (1 * scale);
        mMaxHeight = display_height - (int) (60 * scale);

        // Small images are enlarged in steps of 10%, with integer truncation, e.g. 500×400 becomes
        // 550×440; a side under 10 px grows by 1 px. The loop stops once either side reaches its
        // limit, so the last step can end up to 10% past that limit.
        if (bit_width < mMaxWidth && bit_height < mMaxHeight) {
            while (bit_width < mMaxWidth - 20 && (bit_height < mMaxHeight)) {
                bit_width = Math.max(bit_width + 1, (int) (bit_width * 1.1));
                bit_height = Math.max(bit_height + 1, (int) (bit_height * 1.1));
                System.out.println("mImageWidth" + bit_width + "mImageHeight" + bit_height);


            }
            mBitmap = Bitmap.createScaledBitmap(mBitmap, bit_width, bit_height, true);
            System.out.println("mImageWidth" + bit_width + "mImageHeight" + bit_height);

        } else {
            // The else branch runs when either side already reaches its limit. The compound *=
            // truncates to int on each step, so 2000×1500 against 1078×1800 shrinks in six steps
            // to 1062×795.
            while (bit_width > mMaxWidth || bit_height > mMaxHeight) {
                bit_width *= .9;
                bit_height *= .9;
                System.out.println("mImageWidth" + bit_width + "mImageHeight" + bit_height);

            }

            mBitmap = Bitmap.createScaledBitmap(mBitmap, bit_width, bit_height, true);
            System.out.println("mImageWidth" + bit_width + "mImageHeight" + bit_height);
        }



        // Builds the crop view for the freshly scaled bitmap.
        resetLayout();
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            // Home clears the shared foreground flags, as the other screens do.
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
    private void setview() {
        crop_it = (RelativeLayout) findViewById(R.id.crop_it);
        reset = (LinearLayout) findViewById(R.id.reset);
        reset.setOnClickListener(this);
        done = (LinearLayout) findViewById(R.id.done);
        done.setOnClickListener(this);
        closeView = (RelativeLayout) findViewById(R.id.closeView);
        closeView.setOnClickListener(this);
        CloseView = (ImageView) findViewById(R.id.CloseView);

        main_image = (ImageView) findViewById(R.id.main_image);
        rotate = (LinearLayout) findViewById(R.id.rotate);
        rotate.setOnClickListener(this);

        rootRelative = (RelativeLayout) findViewById(R.id.rootRelative);
        rootRelative.setVisibility(View.VISIBLE);
        tv_reset=(TextView) findViewById(R.id.tv_reset);
        iv_reset=(ImageView)findViewById(R.id.iv_reset);
        tv_done=(TextView)findViewById(R.id.tv_done);
        iv_done=(ImageView)findViewById(R.id.iv_done);
        tv_rotate=(TextView)findViewById(R.id.tv_rotate);


        iv_rotate=(ImageView)findViewById(R.id.iv_rotate);
       reset();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the reference if it still points here, so a newer instance's reference is
        // kept.
        if (activity_free_crop == this) {
            activity_free_crop = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeView:
                closeView.setVisibility(View.GONE);
                break;
            // The angle is always 90, so each press turns the current bitmap a further quarter
            // turn clockwise, which swaps its width and height.
            case R.id.rotate:

                v .startAnimation(objAnimation);
                reset();
                angle = 90;

                mBitmap = bitMatrix(mBitmap, angle);
                // The swapped size shrinks to fit the screen, as large images do in onCreate.
                bit_width = mBitmap.getWidth();
                bit_height = mBitmap.getHeight();
                while (bit_width > mMaxWidth || bit_height > mMaxHeight) {
                    bit_width *= .9;
                    bit_height *= .9;
                }
                mBitmap = Bitmap.createScaledBitmap(mBitmap, bit_width, bit_height, true);
                main_image.setImageBitmap(null);
                // A new crop view replaces the old one, sized to the rotated bitmap.
                resetLayout();
                break;
            case R.id.reset:
                v .startAnimation(objAnimation);
                reset();

                main_image.setImageBitmap(null);
                resetLayout();

                break;

            case R.id.done:
                v .startAnimation(objAnimation);
                reset();
                rootRelative.setVisibility(View.VISIBLE);
                // The static point list must hold at least one point before a path can start at
                // index 0.
                if (FreeCropView.mPoint.size() == 0) {
                    Toast.makeText(FreeCropActivity.this, "Please Crop Image First it", Toast.LENGTH_SHORT).show();
                } else {
                    boolean boolean_value = FreeCropView.isCrop();
                    System.out.println("boolean_value" + boolean_value);
                    ImageCrop(boolean_value);
                    // This must follow ImageCrop, because SaveImage trims the AppHelper.cropimg
                    // that ImageCrop has just stored.
                    SaveImage();
                }
                break;
        }
    }
    int angle=0;
    //It will save the crop photo for the photo editing...
    private void SaveImage() {
        // The trim runs 100 ms later on this thread's looper, after the progress dialog has been
        // shown; the screen then finishes.
        mProgressview = ProgressDialog.show(this, "Please Wait",
                "Image is saving");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap mTmpImg = null;
                mTmpImg = createTrimmedBitmap(AppHelper.cropimg);
                AppHelper.cropimg=mTmpImg;
                AppHelper.free_corp_btm = new BitmapDrawable(getResources(),
                        AppHelper.cropimg);
                main_image.setImageBitmap(null);
                resetLayout();
                mProgressview.dismiss();
                finish();
            }
        }, 100);

    }
    private void reset() {
    }

    //It will crop the photo with the help of user touch...
    public void ImageCrop(boolean check) {
        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap output = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap
                .getHeight(), mBitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        BlurMaskFilter bmf = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(bmf);
        paint.setAntiAlias(true);

        Path path = new Path();
        path.moveTo(FreeCropView.mPoint.get(0).x, FreeCropView.mPoint.get(0).y);
        for (int i = 0; i < FreeCropView.mPoint.size(); i++) {

            path.lineTo(FreeCropView.mPoint.get(i).x,
                    FreeCropView.mPoint.get(i).y);
        }
        System.out.println("points" + FreeCropView.mPoint.size());
        canvas.drawPath(path, paint);

        if (check) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }

        canvas.drawBitmap(mBitmap, 0, 0, paint);
        main_image.setImageBitmap(output);
        AppHelper.cropimg = output;
        AppHelper.free_corp_btm = new BitmapDrawable(getResources(), output);
    }


    // this method will be handle the rotation of selected photo.
    public static Bitmap bitMatrix(Bitmap bitmap, float rotationangle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationangle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

    }
    //It will reset the complete layout including selected photo and crop...
    public void resetLayout() {
        // Sizes the crop container to the current bitmap and replaces the FreeCropView with one
        // for it. mBitmap must already be scaled or rotated before this call.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) crop_it.getLayoutParams();
        para.height=mBitmap.getHeight();
        para.width=mBitmap.getWidth();
        crop_it.setLayoutParams(para);

        // Removes the previous crop view so the container only ever holds the latest one.
        crop_it.removeView(freeCropView);
        freeCropView = new FreeCropView(FreeCropActivity.this,mBitmap);
        crop_it.addView(freeCropView);
    }


    // cuts away the transparent border around the non-transparent pixels; a fully transparent
    // image is returned unchanged
    public static Bitmap createTrimmedBitmap(Bitmap bmp){
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();

        int smallX=imgWidth, rightGap=imgWidth, smallY=imgHeight, bottomGap=imgHeight;
        int i,j;

        for(i=0;i<imgWidth;i++){
            for(j=0;j<imgHeight;j++){
                if(bmp.getPixel(i, j) != Color.TRANSPARENT){
                    if(i < smallX){
                        smallX = i;
                    }
                    if(imgWidth - i < rightGap){
                        rightGap = imgWidth - i;
                    }
                    if(j < smallY){
                        smallY = j;
                    }
                    if(imgHeight - j < bottomGap){
                        bottomGap = imgHeight - j;
                    }
                }
            }
        }
        // smallX keeps its starting value only when no pixel was found.
        if (smallX == imgWidth) {
            return bmp;
        }
        return Bitmap.createBitmap(bmp, smallX, smallY, imgWidth-smallX-rightGap+1, imgHeight-smallY-bottomGap+1);
    }


}
