/*
 * Lists the quotes of one category, named by the "category" intent extra, in a vertical
 * RecyclerView. The quotes come from DBHandler.getAllQuote and are wrapped in a QuoteAdapter. The
 * view, adapter, list, database handler and category are static, so the static referesh can
 * rebuild the list without an instance reference. onCreate must run first to fill them. onResume
 * reloads the list every time the screen returns to the front.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.QuoteAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.database.DBHandler;
import com.daltavia.birthdayname.songmaker.birthdayframe.database.ItemQuote;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

public class QuoteListActivity extends AppCompatActivity {

    public static RecyclerView rvQuote;
    public static QuoteAdapter quoteAdapter;
    public static List<ItemQuote> quoteList = new ArrayList<>();
    public static DBHandler dbHandler;
    public static String catname;

    /**
     * Kept so the preview screens' finishAll can close this screen, and so referesh has a context
     * for the adapter.
     */
    public static Activity quote_list_activity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);
        // Stored before anything else so finishAll can reach this screen as soon as it exists.
        quote_list_activity=this;
        Ads.bannerLoad(this, (LinearLayout) findViewById(R.id.bannerContainer));
        PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        switch (view.getId()){
                            case R.id.img_back:
                                onBackPressed();
                                break;
                        }

                    }
                });

        rvQuote = (RecyclerView) findViewById(R.id.rv_quote);
        rvQuote.setLayoutManager(new LinearLayoutManager(this));
        // The category is read once here and passed unchanged to every getAllQuote call, in
        // referesh and in onResume.
        catname = getIntent().getStringExtra("category");
        dbHandler = new DBHandler(this);
        HomeWatcher homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                AppHelper.removeall = false;
                AppHelper.actonoff = false;
            }

            @Override
            public void onHomeLongPressed() {
                AppHelper.removeall = false;
                AppHelper.actonoff = false;
            }
        });
        homeWatcher.startWatch();
    }

    // Reloads the quotes of the current category into the list
    public static void referesh() {
        // Depends on onCreate having set dbHandler, rvQuote and catname. Called earlier, it hits a
        // NullPointerException that the catch prints and swallows, leaving the list unchanged.
        try {
            quoteList = dbHandler.getAllQuote(catname);
            // A new adapter is built on each reload rather than updating the old one, so the list
            // always matches the latest query.
            quoteAdapter = new QuoteAdapter(quote_list_activity, quoteList);
            rvQuote.setAdapter(quoteAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onResume always follows onCreate, so the static fields are set by the time this reload runs.
     */
    public void onResume() {
        try {
            super.onResume();
            quoteList = dbHandler.getAllQuote(catname);
            quoteAdapter = new QuoteAdapter(this, quoteList);
            rvQuote.setAdapter(quoteAdapter);
            // Reassigned on every resume, so when several instances exist, referesh and finishAll
            // act on the one most recently brought to the front.
            quote_list_activity = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from both the system back key and the img_back button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
