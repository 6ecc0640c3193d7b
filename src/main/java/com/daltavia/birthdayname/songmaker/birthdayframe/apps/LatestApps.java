/*
 * Fragment that shows the apps from Util's first category list as a three-column grid, using
 * AppsAdapter in the applist RecyclerView of fragment_apps.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.R;

public class LatestApps extends Fragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apps, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.applist);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.hasFixedSize();
        // The adapter is attached only when the list has items. With an empty list the
        // RecyclerView stays without an adapter and shows nothing.
        if (Util.getInstance().getCategoryOne().size() > 0) {
            recyclerView.setAdapter(new AppsAdapter(getActivity(), Util.getInstance().getCategoryOne()));
        }
        return rootView;
    }
}
