/*
 * Holds the single image view of a list row and makes the row itself non-clickable and
 * non-focusable.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class FolderHolder extends RecyclerView.ViewHolder {
    public ImageView imgBg;

    public FolderHolder(View itemView) {
        super(itemView);
        // An exception from the cast is printed and swallowed, which leaves imgBg null.
        try {
            itemView.setClickable(false);
            itemView.setFocusable(false);
            imgBg = (ImageView) itemView.findViewById(R.id.img_bg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
