/*
 * Shows images from the file paths held in ImageItem objects, loading each into a FolderHolder's
 * imgBg through the Universal Image Loader singleton. The constructor configures that singleton
 * with default settings for the given context. Binding errors are printed and the row is left as
 * it is; the click listener is empty.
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

public class FolderAdapter extends RecyclerView.Adapter<FolderHolder> {

    ArrayList<ImageItem> imageList;
    ImageLoader imageLoader;
    public FolderAdapter(Context context, ArrayList<ImageItem> imageList){
        this.imageList = imageList;
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        // Configured here so the singleton is ready before the first displayImage call in
        // onBindViewHolder.
        imageLoader.init(config);
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent and not attached; FolderHolder receives the view as it is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_folder, null);
        return new FolderHolder(view);
    }



    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        try {
            imageLoader.displayImage("file:///" + imageList.get(position).getImagePath(), holder.imgBg);
            holder.imgBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}
