/*
 * Shows sticker images named by paths into the app's assets. Each bind has Glide load the asset
 * into the row's image view. The holder looks up that view once, so each bind only swaps the
 * image.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.ItemViewHolder> {
    Context context;
    String[] stickerList;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.stickerImg = (ImageView) itemView.findViewById(R.id.item_background);
        }
    }

    public StickerListAdapter(Context context, String[] stickerList) {
        this.context = context;
        this.stickerList = stickerList;
    }

    public int getItemCount() {
        return this.stickerList.length;
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row use the parent's layout params
        // while RecyclerView itself attaches the view.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item_layout, parent, false));
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The android_asset URL makes Glide read the named file from the APK assets and load it
        // into stickerImg asynchronously.
        Glide.with(this.context).load("file:///android_asset/" + this.stickerList[position]).into(holder.stickerImg);
        holder.stickerImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    /**
     * Returning the position gives each row its own view type. RecyclerView reuses a holder only
     * for the same type, so holders are never shared between different positions.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
