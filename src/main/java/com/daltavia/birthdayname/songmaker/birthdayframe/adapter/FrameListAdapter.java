/*
 * Fills frame_item_layout rows with images from the app's assets, one per name in sticker_list,
 * loaded by Glide into item_background. Taps on a row do nothing.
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

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.ItemViewHolder> {
    Context context;


    String[] sticker_list;


    /**
     * Keeps the array as given; each entry is an asset-relative image name.
     */
    public FrameListAdapter(Context context, String[] sticker_list) {
        this.context = context;
        this.sticker_list = sticker_list;

    }

    @Override
    public int getItemCount() {
        return sticker_list.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        Glide.with(context).load("file:///android_asset/" + sticker_list[position]).into(holder.sticker_img);

        holder.sticker_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView sticker_img;


        public ItemViewHolder(View itemView) {
            super(itemView);
            sticker_img = (ImageView) itemView.findViewById(R.id.item_background);


        }
    }
}
