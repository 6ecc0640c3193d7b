/*
 * Looks up a row's quote text, background layout, share icon and edit icon once, so an adapter can
 * fill them without searching the view again. The row view itself is made non-clickable and
 * non-focusable.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class QuoteHolder extends RecyclerView.ViewHolder {
    public TextView txtQuote;
    public RelativeLayout layBg;
    public ImageView imgShare,imgEdit;


    public QuoteHolder(View itemView) {
        super(itemView);

        // If a cast throws, the exception is printed and that field, and every field after it,
        // stays null.
        try {
            itemView.setClickable(false);
            itemView.setFocusable(false);

            txtQuote = (TextView) itemView.findViewById(R.id.txt_quote);
            layBg = (RelativeLayout) itemView.findViewById(R.id.lay_bg);
            imgShare = (ImageView) itemView.findViewById(R.id.img_share);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
