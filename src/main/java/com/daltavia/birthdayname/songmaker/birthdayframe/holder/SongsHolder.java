/*
 * Looks up a row's song title, row layout, share icon and delete icon once, so an adapter can fill
 * them without searching the view again. The row view itself is made non-clickable and
 * non-focusable.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class SongsHolder extends RecyclerView.ViewHolder {
    public TextView txtSong;
    public RelativeLayout layRelRow;
    public ImageView imgShare,imgDelete;


    public SongsHolder(View itemView) {
        super(itemView);

        // If a cast throws, the exception is printed and that field, and every field after it,
        // stays null.
        try {
            itemView.setClickable(false);
            itemView.setFocusable(false);

            txtSong = (TextView) itemView.findViewById(R.id.txt_song);
            layRelRow = (RelativeLayout) itemView.findViewById(R.id.lay_rel_row);
            imgShare = (ImageView) itemView.findViewById(R.id.img_share);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_delete);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
