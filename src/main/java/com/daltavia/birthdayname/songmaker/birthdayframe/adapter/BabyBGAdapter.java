/*
 * Shows an array of asset image names in a RecyclerView. Each row inflates sticker_item_layout,
 * and Glide loads the asset named at that position into its item_background view. The row click
 * listener does nothing.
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

public class BabyBGAdapter extends RecyclerView.Adapter<BabyBGAdapter.ItemViewHolder> {

    private final Context context;
    private final String[] stickerList;

    public BabyBGAdapter(Context context, String[] stickerArray) {
        this.context = context;
        this.stickerList = stickerArray;
    }

    @Override
    public int getItemCount() {
        return stickerList.length;
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item_layout, parent, false));
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Glide.with(context).load("file:///android_asset/" + stickerList[position]).into(holder.stickerImg);

        holder.stickerImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position for another; onCreateViewHolder ignores the type.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView stickerImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.stickerImg = (ImageView) itemView.findViewById(R.id.item_background);
        }
    }
}
