/*
 * Previews fonts. For each asset path in font_list_array, it builds a Typeface from the app's
 * assets and applies it to the row's txt_font_type, so that row's text is drawn in that font.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Public and read by index in onBindViewHolder; its length is the item count.
     */
    public String[] font_list_array;

    public FontAdapter(Context context, String[] font_list_array) {
        this.font_list_array=font_list_array;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return font_list_array.length;
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item_layout, parent, false));
    }

    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        String font_pth=font_list_array[position];

        // A new Typeface is created from the assets on every bind, including when a scrolled row
        // is bound again; the path is relative to the assets folder.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), font_pth);
        holder.txt_font_type.setTypeface(typeface);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_font_type;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_font_type = (TextView)itemView.findViewById(R.id.txt_font_type);
        }
    }
}
