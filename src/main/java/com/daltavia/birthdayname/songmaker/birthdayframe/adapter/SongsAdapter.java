/*
 * Lists saved songs by title and wires three actions into each row. Tapping the row starts
 * PlaySongActivity with the song's path and title as the "songpath" and "songname" extras. The
 * share icon sends the file as an audio stream through a chooser. The delete icon opens a
 * confirmation dialog that removes the file from disk and the entry from the list. Each ImageItem
 * here carries the song file's path in its image path field.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.PlaySongActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.holder.SongsHolder;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class SongsAdapter extends RecyclerView.Adapter<SongsHolder> {
    public Context context;
    private ArrayList<ImageItem> imageList;

    public SongsAdapter(Context context, ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
        this.context = context;
    }

    public SongsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_song, null));
    }

    public void onBindViewHolder(SongsHolder holder, final int position) {
        try {
            holder.txtSong.setText(this.imageList.get(position).getTitle());
            holder.layRelRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The File is used only to turn the stored path into the string passed as the
                    // "songpath" extra. No file is opened here.
                    File file = new File(SongsAdapter.this.imageList.get(position).getImagePath());
                    Intent intent = new Intent(SongsAdapter.this.context, PlaySongActivity.class);
                    intent.putExtra("songpath", file.toString());
                    intent.putExtra("songname", SongsAdapter.this.imageList.get(position).getTitle());
                    SongsAdapter.this.context.startActivity(intent);
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position captured at bind time is handed to the dialog, which uses it to
                    // remove the list entry.
                    SongsAdapter.this.savedialog(new File(SongsAdapter.this.imageList.get(position).getImagePath()), position);
                }
            });
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Builds a file scheme URI from the absolute path and attaches it as
                    // EXTRA_STREAM with a generic audio type, so any app that accepts audio can
                    // appear in the chooser.
                    Uri uri = Uri.parse("file://" + new File(SongsAdapter.this.imageList.get(position).getImagePath()).getAbsolutePath());
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("audio/*");
                    // Grants the chosen app read access to the shared URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    SongsAdapter.this.context.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the delete confirmation for one song. No only dismisses the dialog, while the confirm
     * button deletes songFile, removes the entry at position and refreshes the adapter.
     */
    public void savedialog(final File songFile, final int position) {
        final Dialog dialog = new Dialog(this.context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.delete_song_dialog);
        TextView Save_btn = (TextView) dialog.findViewById(R.id.save_btn);
        ((TextView) dialog.findViewById(R.id.No_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Save_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                songFile.delete();
                SongsAdapter.this.imageList.remove(position);
                // notifyDataSetChanged rebinds every visible row, so each row's listeners are
                // recreated with new positions after the removal shifts later items up by one.
                SongsAdapter.this.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public int getItemCount() {
        return this.imageList.size();
    }
}
