/*
 * Shows the images saved in a photo-frame folder on external storage as a two-column grid, with a
 * full-screen dialog to share or delete each one. onCreateView records whether storage is mounted,
 * sets destination and calls BindData, which lists the folder, turns every file name into a date
 * caption and installs a new adapter. Grid taps pass their position to zoomImage, which reads
 * imageList. Confirmed deletes in showAlertDialog remove the file and call BindData, so both the
 * list and the grid are rebuilt from disk.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.MyWorkFrameAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.GridSpacingItemDecoration;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.ImageItem;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.RecyclerItemClickListener;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.TouchImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyWorkFrameFragment extends Fragment {
    private RecyclerView  folderRecyclerView;
    /**
     * Rebuilt by each BindData call; the grid, the zoom dialog and the delete prompt all use
     * positions in this current list.
     */
    public ArrayList<ImageItem> imageList = new ArrayList<>();
    /**
     * The zoom dialog currently shown, kept so a confirmed delete can dismiss it.
     */
    private Dialog dlog;
    /**
     * Folder holding saved frame images, fixed in onCreateView.
     */
    private File destination;
    /**
     * Press animation applied to the share and delete buttons.
     */
    private Animation objAnimation;
    /**
     * Turns a save time into abbreviated month, day, 12-hour time and AM/PM for the captions.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
    private TextView no_txt;
    /**
     * Whether external storage was mounted when the view was created; it decides whether the
     * folder gets created.
     */
    boolean isPresent;
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle)
    {
        // Defining the Layout XML file for the fragment
        View v = layoutInflater
                .inflate(R.layout.saved_frame_fregment,
                        viewGroup, false);
        objAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.viewpush);
          isPresent = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Both branches build the same path under app_name_saved; only the mounted branch creates
        // the folder when it does not exist.
        if (isPresent) {
            destination = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/"
                    + getString(R.string.app_name_saved)
                    + "/"
                    + getString(R.string.photo_frame_folder));
            if (!destination.exists()) {
                destination.mkdirs();
            }
        } else {
            destination = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/"
                    + getString(R.string.app_name_saved)
                    + "/"
                    + getString(R.string.photo_frame_folder));
        }

        no_txt = (TextView) v.findViewById(R.id.no_txt);

        folderRecyclerView = (RecyclerView) v.findViewById(R.id.folderRecyclerView);
        folderRecyclerView.setHasFixedSize(true);
        folderRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        folderRecyclerView.setLayoutManager(mLayoutManager);
        folderRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));
        // A tap opens the zoomed view; long presses are ignored.
        folderRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), folderRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                zoomImage(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        BindData();
        return v;
    }

    /**
     * Rebuilds imageList from the folder in listFiles order and sets a new adapter; with no
     * folder, or a null listFiles result, the list stays empty.
     */
    public void BindData() {
        imageList = new ArrayList<>();
        File[] files = null;
        if (destination.exists()) files = destination.listFiles();
        if (files != null) {
            // file names are the save time in milliseconds
            for (int i = 0; i < files.length; i++) {
                // The stem before the last dot is parsed as a long, so "1700000000000.png" yields
                // 1700000000000; a name with no dot or a non-numeric stem throws here.
                imageList.add(new ImageItem(sdf.format(new Date(Long.parseLong(files[i].getName().substring(0, files[i].getName().lastIndexOf("."))))), files[i].getAbsolutePath()));
            }
        }

        folderRecyclerView.setAdapter(new MyWorkFrameAdapter(getActivity(), imageList));
        folderRecyclerView.setVisibility(View.VISIBLE);
        // The empty-state text appears when nothing was found; the grid remains visible either
        // way.
        if (imageList.size() == 0) {
            no_txt.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the image at position in a title-less, transparent, full-screen dialog with share and
     * delete; position must be valid for the current imageList.
     */
    public void zoomImage(final int position) {
        dlog = new Dialog(getActivity());
        dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dlog.setContentView(R.layout.image_zoomdialog);

        TouchImageView img = (TouchImageView) dlog
                .findViewById(R.id.imgaefinal);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialises the Universal Image Loader singleton with a default configuration before the
        // image is displayed.
        imageLoader.init(new ImageLoaderConfiguration.Builder(getActivity()).build());
        // The saved path is prefixed so the loader reads it as a local file.
        imageLoader.displayImage(
                "file:///" + imageList.get(position).getImagePath(), img);

        LinearLayout share = (LinearLayout) dlog.findViewById(R.id.share);

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(objAnimation);
                // The path is read when the button is pressed, using the position the dialog was
                // opened with.
                final String path = imageList.get(position).getImagePath();
                File imageFileToShare = new File(
                        path);
                Uri uri = Uri.fromFile(imageFileToShare);
                Intent shareImageIntent = new Intent();
                shareImageIntent
                        .setAction(Intent.ACTION_SEND);
                shareImageIntent.setType("image/*");
                shareImageIntent.putExtra(
                        Intent.EXTRA_SUBJECT, "");
                shareImageIntent.putExtra(
                        Intent.EXTRA_TEXT, "");
                shareImageIntent.putExtra(
                        Intent.EXTRA_STREAM, uri);
                // Falls back to a short toast when no app can take the chooser.
                try {
                    startActivity(Intent.createChooser(
                            shareImageIntent, "Share Image"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No App Available",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout delete = (LinearLayout) dlog.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // Asks for confirmation first; the zoom dialog stays open meanwhile.
                showAlertDialog(position);

            }
        });
        dlog.show();
        dlog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    /**
     * Yes deletes the file at pos, rescans the folder and dismisses both dialogs; No dismisses
     * only the confirmation.
     */
    public void showAlertDialog(final int pos) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setMessage("Do you want to delete this image?");

        dialogBuilder.setCancelable(true);

        dialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The path is taken before BindData swaps in a new imageList, so pos still
                        // refers to the shown image.
                        File del = new File(imageList.get(pos).getImagePath());
                        del.delete();
                        BindData();
                        dialog.dismiss();
                        dlog.dismiss();
                    }
                });
        dialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();

        // showing the alert dialog
        alertDialog.show();
    }
}
