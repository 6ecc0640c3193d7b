/*
 * Shows a grid of promoted apps from a list of AppData. Each row shows the app's name and a logo
 * loaded with Glide, and a tap passes the app's package name to Util.gotoPlayStore along with the
 * hosting activity. The fragments in this package each build one adapter for one category list.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    private Activity activity;
    private LayoutInflater mInflater;
    private ArrayList<AppData> mData;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.appname);
            this.logo = (ImageView) itemView.findViewById(R.id.logo);
        }
    }

    public AppsAdapter(Activity activity, ArrayList<AppData> data) {
        this.activity = activity;
        // The inflater is created once from the activity and reused for every row in
        // onCreateViewHolder.
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.mInflater.inflate(R.layout.app_row, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // appData is final so that the click listener keeps the item bound to this row instead of
        // looking up a position later.
        final AppData appData = this.mData.get(position);
        holder.name.setText(appData.getName());
        Glide.with(this.activity).load(appData.getLogo()).into(holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Util.gotoPlayStore(AppsAdapter.this.activity, appData.getPakage());
            }
        });
    }

    public int getItemCount() {
        return this.mData.size();
    }
}
