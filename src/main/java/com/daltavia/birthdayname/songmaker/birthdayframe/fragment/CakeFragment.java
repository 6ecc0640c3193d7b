/*
 * Shows a two-column grid of 20 bundled cake images and, on a tap, decodes the chosen image from
 * the app's assets into a bitmap. The bitmap is placed in the static AppHelper.cake_frame_img
 * field and CreateCakeActivity is then started. The same path array feeds both the adapter and the
 * tap handler, so a grid position always names the same asset.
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
import com.daltavia.birthdayname.songmaker.birthdayframe.CreateCakeActivity;
import com.daltavia.birthdayname.songmaker.birthdayframe.R;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.CakeListAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.util.RecyclerItemClickListener;

import java.io.IOException;
import java.io.InputStream;

public class CakeFragment extends Fragment {
    CakeListAdapter cakeListAdapter;
    RecyclerView rvCakeList;
    /**
     * Asset-relative image paths, filled by cake() and indexed by grid position in the tap
     * handler.
     */
    String[] cakeList;
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle)
    {
        // Defining the Layout XML file for the fragment
        View v = layoutInflater
                .inflate(R.layout.cake_fragment,
                        viewGroup, false);
        rvCakeList=v.findViewById(R.id.rv_cake_list);
        rvCakeList.hasFixedSize();
        // Two cells per row.
        rvCakeList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        cake();
        return v;
    }
    /**
     * Fills the paths, attaches the adapter and registers the tap handler; it runs from
     * onCreateView only after the RecyclerView has its layout manager.
     */
    public void cake(){
        cakeList = new String[20];
        for(int i=0; i<cakeList.length;i++)
        {
            try
            {
                // Index i maps to a 1-based file number, so entry 0 is "cake/cake_1.png" and entry
                // 19 is "cake/cake_20.png".
                cakeList[i]="cake/cake_"+(i+1)+".png";

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
       cakeListAdapter=new CakeListAdapter(getActivity(),cakeList);
        rvCakeList.setAdapter(cakeListAdapter);
        rvCakeList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvCakeList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AssetManager assetManager = getActivity().getAssets();
                // creating InputStream
                InputStream i = null;
                try {
                    // Opens the asset named at the tapped position.
                    i = assetManager.open(cakeList[position]);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // converting InputStream to drawable
                Drawable drawable =Drawable.createFromStream(i,null);
                // The bitmap travels through a static field, not the Intent, and it is set before
                // the activity starts.
                AppHelper.cake_frame_img =  ((BitmapDrawable) drawable).getBitmap();
                Intent intent = new Intent(getActivity(), CreateCakeActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
}
