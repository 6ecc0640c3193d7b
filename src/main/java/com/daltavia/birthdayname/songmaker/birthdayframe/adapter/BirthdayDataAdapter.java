/*
 * Lists saved birthday reminders, showing each DataSet's first name and its birthday as a
 * medium-length date in the default locale. Each row's delete icon opens a confirmation dialog. On
 * Yes, the entry is removed from the list, the view is refreshed, the list is re-sorted with
 * DataSet.NextBirthdayComaparator, and the whole remaining list is written back through
 * StorageHandler. The list passed in is the object that gets modified, so the caller sees the
 * removal.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.DataSet;
import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.StorageHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class BirthdayDataAdapter extends RecyclerView.Adapter<BirthdayDataAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<DataSet> reminderList;
    private StorageHandler storageHandler;

    public BirthdayDataAdapter(Context context, ArrayList<DataSet> reminderList) {
        // Stores the caller's list itself, not a copy.
        this.reminderList = reminderList;
        this.context = context;
        // Created once per adapter and reused for every delete.
        storageHandler = new StorageHandler(context);
    }



    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_birthday, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final DataSet item = reminderList.get(position);
        holder.txt_name.setText(item.firstName);
        holder.txt_date.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(item.birthday.getTime()));

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the index captured when this row was bound; the dialog removes the
                // entry at that same index.
                final DataSet item = reminderList.get(position);

                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Delete");
                alertDialog.setMessage("Do you want to delete "+item.firstName + "' s birthday reminder?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Removal and refresh happen before sorting and saving, so the
                                // list handed to saveData no longer holds the deleted entry.
                                reminderList.remove(position);
                                notifyDataSetChanged();
                                // Collections.sort throws IllegalArgumentException when a
                                // comparator breaks its contract. Catching it lets the save below
                                // still run, with the list in whatever order the sort left it.
                                try {
                                    Collections.sort(reminderList , new DataSet.NextBirthdayComaparator());
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                                // The whole remaining list is passed to saveData, not only the
                                // deleted item.
                                storageHandler.saveData(reminderList);

                                dialog.dismiss();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog and leaves the list untouched.
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_delete;
        TextView txt_name;
        TextView txt_date;

        public ItemViewHolder(View view) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
        }
    }
}
