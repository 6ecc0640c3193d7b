/*
 * Manages the birthday reminder list. onCreate loads ads, then findID reads the saved birthdays
 * through StorageHandler and wires the header buttons, and refresh draws them. The add button
 * opens a dialog in which a name and date, typed or picked, are checked. A valid entry gets an id
 * from IdGenerator, joins the list and goes to NotificationHandler.addBirthday. The settings
 * button opens NotificationsSettingActivity; on a successful return the old preferences and the
 * list go to NotificationHandler.handlePreferences and an interstitial may show.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.daltavia.birthdayname.songmaker.birthdayframe.adapter.BirthdayDataAdapter;
import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.DataSet;
import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.IdGenerator;
import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.NotificationHandler;
import com.daltavia.birthdayname.songmaker.birthdayframe.reminder.StorageHandler;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Shows saved birthdays in a two-column grid, sorted by next birthday. The list is saved again on
 * every refresh, except the empty one shown when the stored list could not be read.
 */
public class BirthdayReminderListAcitivity extends AppCompatActivity {
    /**
     * Extra key holding the preferences as they were before the settings screen changed them, read
     * as a Map in onActivityResult.
     */
    public static final String INTENT_CODE_OLD_PREFERENCES = "OLD_PREFERENCES";
    private RecyclerView rv_birthdaylist;
    BirthdayDataAdapter birthdayDataAdapter;
    /**
     * findID replaces this with the stored list, which may be null until the first refresh swaps
     * in an empty list.
     */
    ArrayList<DataSet> birthdayClassArrayList = new ArrayList<>();
    private Comparator<DataSet> comparator = new DataSet.NextBirthdayComaparator();
    public AlertDialog failureLoadingDataDialog;
    /**
     * Reused for every new birthday and cloned into each entry, so saved entries don't share this
     * object. set(y, m, d) changes only the date, so the time of day stays at the moment the
     * activity was created.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private StorageHandler storageHandler;
    /**
     * Both static fields point to the latest instance so other classes can reach it.
     */
    public static AppCompatActivity activity;
    public static BirthdayReminderListAcitivity birthdayreminderlistacitivity;
    private com.facebook.ads.InterstitialAd fbfull; //facebook interstitial ads object
    private InterstitialAd admobfull; // google interstitial ads object
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        birthdayreminderlistacitivity = this;
        setContentView(R.layout.activity_birthdaylist);

        fbfull = Ads.loadFBFull(BirthdayReminderListAcitivity.this); // loads new instance of interstitial ads
        admobfull = Ads.loadAdmobFull(BirthdayReminderListAcitivity.this); // loads new instance of interstitial ads

        Ads.bannerLoad(BirthdayReminderListAcitivity.this, (LinearLayout) findViewById(R.id.bannerContainer));

        // findID sets up the back arrow again, in a call that covers all three header buttons,
        // with the same back behaviour.
        PushDownAnim.setPushDownAnimTo((ImageView) findViewById(R.id.img_back))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img_back:
                                BirthdayReminderListAcitivity.this.onBackPressed();
                                break;
                        }
                    }
                });

        birthdayClassArrayList.clear();
        activity = this;
        // findID must run before refresh: it creates the grid and the storage handler that refresh
        // uses and loads the list that refresh sorts.
        findID();
        refresh();

        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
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
        mHomeWatcher.startWatch();
    }

    private void findID() {

        rv_birthdaylist = (RecyclerView) findViewById(R.id.rv_birthdaylist);
        rv_birthdaylist.setLayoutManager(new GridLayoutManager(BirthdayReminderListAcitivity.this, 2));

        // Built before loading, because a failed load shows this dialog at once.
        initDialogs();
        storageHandler = new StorageHandler(this);
        birthdayClassArrayList = storageHandler.loadData();
        // Null means loading failed. refresh then shows an empty list and leaves the stored data
        // as it is until the list changes.
        if (birthdayClassArrayList == null) {
            failureLoadingDataDialog.show();
        }
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.img_back), findViewById(R.id.img_notification_setting), findViewById(R.id.img_done))
                .setScale(1, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img_back:
                                BirthdayReminderListAcitivity.this.onBackPressed();
                                break;
                            case R.id.img_notification_setting:
                                Intent intent = new Intent(BirthdayReminderListAcitivity.this, NotificationsSettingActivity.class);
                                // 3 is the request code onActivityResult checks.
                                startActivityForResult(intent, 3);
                                break;
                            case R.id.img_done:
                                openAddDataDialog();
                                break;
                        }
                    }
                });
    }

    private void initDialogs() {
        failureLoadingDataDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.failure_loading_data_title)
                .setMessage(R.string.failure_loading_data_text)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * Sorts, saves (unless the stored list could not be read), rebuilds the adapter and toggles the
     * empty text. Call it after every change to the list.
     */
    public void refresh() {
        boolean unread = birthdayClassArrayList == null;
        if (unread) {
            birthdayClassArrayList = new ArrayList<>();
        }
        try {
            // TimSort can throw IllegalArgumentException if the comparator breaks its contract;
            // the list then keeps its current order and is still saved and shown.
            Collections.sort(birthdayClassArrayList, comparator);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (!unread)
            storageHandler.saveData(birthdayClassArrayList);
        // A new adapter is built each time rather than notifying the old one, so the grid shows
        // the list just sorted.
        birthdayDataAdapter = new BirthdayDataAdapter(this, birthdayClassArrayList);
        rv_birthdaylist.setAdapter(birthdayDataAdapter);
        TextView nothingToShow = (TextView) findViewById(R.id.activity_main_textview_nothing_to_show);
        if (birthdayClassArrayList.size() == 0) {
            nothingToShow.setVisibility(View.VISIBLE);
        } else {
            nothingToShow.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // data must be non-null here, since its extra is read at once; the old preferences go
            // to NotificationHandler together with the current birthdays.
            NotificationHandler.handlePreferences(this, ((Map) data.getSerializableExtra(INTENT_CODE_OLD_PREFERENCES)), birthdayClassArrayList);
            // The AdMob interstitial is shown when one was loaded; otherwise the Facebook one, if
            // it has finished loading.
            if (admobfull != null) {
                admobfull.show(BirthdayReminderListAcitivity.this);
                admobfull.setFullScreenContentCallback(Ads.AdCallBack(getApplicationContext()));
            } else if (fbfull.isAdLoaded()) {
                fbfull.show();
            }
        }
    }

    public void openAddDataDialog() {

        try {
            // All setup is inside the try, so an error while building the dialog is logged and no
            // dialog appears.
            final Dialog birthdayAddDialog = new Dialog(this, R.style.TransparentBackground);
            birthdayAddDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            birthdayAddDialog.setContentView(R.layout.dialog_add_birthdaydata);

            final DatePicker dtDob = birthdayAddDialog.findViewById(R.id.date_picker);

            final EditText edtName = (EditText) birthdayAddDialog.findViewById(R.id.edit_add_name);
            final EditText edtDate = (EditText) birthdayAddDialog.findViewById(R.id.edit_date);
            final EditText editMonth = (EditText) birthdayAddDialog.findViewById(R.id.edit_month);
            final EditText editYear = (EditText) birthdayAddDialog.findViewById(R.id.edit_year);
            dtDob.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months run 0 to 11, so picking March gives monthOfYear 2 and the
                    // field shows 3. The fields stay editable, and the typed text is what gets
                    // saved.
                    edtDate.setText(String.valueOf(dayOfMonth));
                    editMonth.setText(String.valueOf(monthOfYear + 1));
                    editYear.setText(String.valueOf(year));
                }
            });
            View btn_add = birthdayAddDialog.findViewById(R.id.btn_add);
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = edtName.getText().toString();
                    String date = edtDate.getText().toString();
                    String month = editMonth.getText().toString();
                    String year = editYear.getText().toString();
                    // All four fields must be non-empty; otherwise only the prompt toast shows and
                    // the dialog stays open.
                    if (!name.equalsIgnoreCase("") && !date.equalsIgnoreCase("") && !month.equalsIgnoreCase("") && !year.equalsIgnoreCase("")) {
                        int date_p = Integer.parseInt(date);
                        int month_p = Integer.parseInt(month);
                        int year_p = Integer.parseInt(year);
                        // The day must exist in that month and the year have at least 4 digits.
                        // Calendar is lenient, so set(2001, 1, 31) would roll over to 3 March 2001.
                        if (year.length() >= 4 && month_p >= 1 && month_p <= 12 && date_p >= 1
                                && date_p <= new GregorianCalendar(year_p, month_p - 1, 1).getActualMaximum(Calendar.DATE)) {
                            // Only valid dates reach here: 29/2/2024 passes because February 2024
                            // has 29 days, and 29/2/2023 is refused with 28. Calendar months are
                            // 0-based, hence month_p - 1.
                            myCalendar.set(year_p, month_p - 1, date_p);
                            int newId = IdGenerator.getNewId(BirthdayReminderListAcitivity.this);
                            // -1 means no free id is available
                            if (newId == -1) {
                                // No entry is added, and the same dialog as for a failed load is
                                // shown.
                                failureLoadingDataDialog.show();
                            } else {
                                DataSet bDay = new DataSet(newId, (Calendar) myCalendar.clone(), name);
                                birthdayClassArrayList.add(bDay);
                                // The list is sorted, saved and redrawn before the reminder for
                                // the new entry is scheduled. The dialog closes only on this path,
                                // so invalid input leaves it open to be corrected.
                                refresh();
                                NotificationHandler.addBirthday(BirthdayReminderListAcitivity.this, bDay);
                                birthdayAddDialog.dismiss();
                            }
                        } else
                            Toast.makeText(BirthdayReminderListAcitivity.this, "Birthdate is not valid", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BirthdayReminderListAcitivity.this, "Please enter with name and birth date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            View btn_cancel = birthdayAddDialog.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    birthdayAddDialog.dismiss();
                }
            });
            birthdayAddDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
