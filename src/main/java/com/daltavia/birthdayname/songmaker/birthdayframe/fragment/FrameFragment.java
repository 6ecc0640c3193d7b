/*
 * Shows a two-column grid of 14 bundled frame images and, when one is tapped, decodes it from the
 * app's assets into a bitmap. The bitmap goes into AppHelper.cake_frame_img, the same static field
 * the cake grid writes, and CreateFrameActivity is started afterwards. One path array serves the
 * adapter and the tap handler, so a grid position and its asset always agree.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.AppHelper;
import com.daltavia.birthdayname.songmaker.birthdayframe.CreateFrameActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.FrameListAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.RecyclerItemClickListener;

import java.io.IOException;
import java.io.InputStream;

public class FrameFragment extends Fragment {
    FrameListAdapter frameListAdapter;
    RecyclerView rvFrameList;
    /**
     * Asset-relative frame paths built in frame(), looked up by position when a cell is tapped.
     */
    String[] frameList;
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle)
    {
        // Defining the Layout XML file for the fragment
        View v = layoutInflater
                .inflate(R.layout.frame_fregment,
                        viewGroup, false);
        rvFrameList=v.findViewById(R.id.rv_frame_list);
        rvFrameList.hasFixedSize();
        // Two cells per row.
        rvFrameList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        frame();
        return v;
    }
    /**
     * Builds the paths, sets the adapter and adds the tap handler; onCreateView calls it once the
     * RecyclerView has its layout manager.
     */
    public void frame(){
        frameList = new String[14];
        for(int i=0; i<frameList.length;i++)
        {
            try
            {
                // Index i becomes a 1-based number, so entry 0 is "frame/fr_1.png" and entry 13 is
                // "frame/fr_14.png".
                frameList[i]="frame/fr_"+(i+1)+".png";

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        frameListAdapter=new FrameListAdapter(getActivity(),frameList);
        rvFrameList.setAdapter(frameListAdapter);
        rvFrameList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvFrameList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AssetManager assetManager = getActivity().getAssets();
                // creating InputStream
                InputStream i = null;
                try {
                    // Opens the asset at the tapped position.
                    i = assetManager.open(frameList[position]);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // converting InputStream to drawable
                Drawable drawable =Drawable.createFromStream(i,null);

                // The bitmap is passed through a static field shared with the cake screen, set
                // before the new activity is launched.
                AppHelper.cake_frame_img =  ((BitmapDrawable) drawable).getBitmap();
                Intent intent = new Intent(getActivity(), CreateFrameActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
}
