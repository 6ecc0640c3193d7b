/*
 * Lists the song files saved in one folder and shows them in a vertical RecyclerView. onCreateView
 * picks that folder into the destination field, finds the list and empty-state views, and then
 * calls BindData. BindData reads destination and both views, so it must run after they are set. It
 * turns each file into an ImageItem of title and absolute path, hands the list to SongsAdapter,
 * and shows the empty-state text only when the list is empty.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.SongsAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class MyWorkSongFragment extends Fragment {
    private RecyclerView songRecyclerView;
    private TextView no_txt;
    private File destination;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.saved_song_fregment, container, false);
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Uses shared external storage when it is mounted. Otherwise it uses the song folder
        // inside the app-private directory from getDir.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name_saved) + "/" + getString(R.string.song_folder));
            if (!destination.exists()) {
                // If the folder cannot be created, destination.exists() is false in BindData and
                // the screen shows the empty state.
                destination.mkdirs();
            }
        } else
            destination = new File(getActivity().getDir(getString(R.string.app_name_saved), Context.MODE_PRIVATE), getString(R.string.song_folder));


        songRecyclerView=view.findViewById(R.id.songRecyclerView);
        no_txt=view.findViewById(R.id.no_txt);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // BindData is called only here in this class, so the list shows the folder as it was when
        // the view was created.
        BindData();
        return view;
    }
    private void BindData() {
        File file[] = null;
        ArrayList<ImageItem> filepaths = new ArrayList<>();
        if (destination.exists()) {
            file = destination.listFiles();
        }
        // listFiles() is null when the folder is missing or unreadable
        if (file != null) {
            // Items follow the order listFiles returns, which is not sorted, and subfolders become
            // items as well as files.
            for (int i = 0; i < file.length; i++) {
                // The title is the text before the last dot, so "Happy.Birthday.mp3" gives
                // "Happy.Birthday"; a name with no dot is the title as it is.
                int dot = file[i].getName().lastIndexOf(".");
                filepaths.add(new ImageItem(dot < 0 ? file[i].getName() : file[i].getName().substring(0,dot), file[i].getAbsolutePath()));
            }
        }
        SongsAdapter adapter = new SongsAdapter(getActivity(), filepaths);
        songRecyclerView.setAdapter(adapter);
        // The list is made visible whether or not it has items, and no_txt is only ever shown by
        // this class, never hidden again.
        songRecyclerView.setVisibility(View.VISIBLE);
        if (filepaths.size() == 0) {
            no_txt.setVisibility(View.VISIBLE);
        }
    }
}
