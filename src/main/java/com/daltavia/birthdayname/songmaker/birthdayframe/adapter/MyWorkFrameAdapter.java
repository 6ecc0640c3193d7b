/*
 * Shows saved frame images in a RecyclerView: the constructor initializes the shared Universal
 * Image Loader singleton, and each bind asks that loader to load the item's file path into the
 * row's image view. Rows are inflated from frame_work and wrapped in FolderHolder, and the item
 * count is the size of the list passed in.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.holder.FolderHolder;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.ImageItem;

import java.util.ArrayList;

public class MyWorkFrameAdapter extends RecyclerView.Adapter<FolderHolder> {

    private final ImageLoader imageLoader = ImageLoader.getInstance();

    private final ArrayList<ImageItem> imageList;

    public MyWorkFrameAdapter(Context context, ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
        // The loader must be initialized before displayImage runs in onBindViewHolder, so the
        // configuration is built here from the given context once, not per row.
        this.imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_work, null));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        try {
            // The file scheme prefix makes the loader read the path from local storage. The image
            // loads asynchronously into imgBg, and any exception while binding is printed instead
            // of thrown.
            this.imageLoader.displayImage("file:///" + this.imageList.get(position).getImagePath(), holder.imgBg);
            holder.imgBg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.imageList.size();
    }
}
