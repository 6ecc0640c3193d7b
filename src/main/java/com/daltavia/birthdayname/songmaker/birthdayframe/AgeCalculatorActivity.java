/*
 * Computes a person's age, the time left to their next birthday and the weekdays of their next
 * five birthdays from two dates the user picks, and can save the result screen as a PNG and share
 * it. The dates live only as text in TextViews: the pickers write zero-padded day and month
 * strings, and calculateAge, nextBirthday and upcommingBirthDay parse them back with
 * Integer.valueOf, so they need both dates filled in first. Sharing captures the scroll view into
 * the drawing field on the UI thread. GetStatusTask then writes it through store in the
 * background, and onShare sends it through a chooser using the path kept in AppHelper.imgpath.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AgeCalculatorActivity extends AppCompatActivity {
    /**
     * Set in doInBackground from dirPath and filenm; onPostExecute checks that it exists, and
     * onShare rebuilds it from AppHelper.imgpath.
     */
    private File imgFile;
    /**
     * dirPath is assigned inside store, so it holds a usable value only after store has run;
     * filenm is the millisecond-stamped name of the latest saved image.
     */
    private String dirPath, filenm;
    private TextView textViewNextBirthdayMonths, textViewNextBirthdayDays, textViewFinalYears, textViewFinalMonths, textViewFinalDays, textViewCurrentDay, textViewFeatureDay;
    private TextView editTextBirthDay, editTextBirthMonth, editTextBirthYear, editTextCurrentDay, editTextCurrentMonth, editTextCurrentYear;
    private TextView nextYear1, nextYear2, nextYear3, nextYear4, nextYear5;
    /**
     * mYear, mMonth and mDay seed the birth-date picker and are reset to today on each calendar
     * tap; c_mYear, c_mMonth and c_mDay are captured once by setupCurrentDate and seed the
     * current-date picker. Months here are zero-based, as Calendar returns them.
     */
    private int mYear, mMonth, mDay, c_mYear, c_mMonth, c_mDay;
    private Animation objAnimation;
    private GetStatusTask getWordTaskimg;
    /**
     * The capture made on the UI thread in savedialog, which GetStatusTask reads on its background
     * thread.
     */
    private Bitmap drawing;
    private ProgressDialog pDialog;
    private ScrollView scrollRel;
    private Dialog dialog;
    private TextView result_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator);


        Ads.bannerLoad(this, (LinearLayout) findViewById(R.id.bannerContainer));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        objAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        scrollRel = (ScrollView) findViewById(R.id.scroll_rel);
        result_txt = findViewById(R.id.result_txt);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.img_back))
                .setScale(1, 10.0f)
                .setDurationPush(50L)
                .setDurationRelease(125L)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img_back:
                                onBackPressed();
                                break;
                        }
                    }
                });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.share_btn))
                .setScale(1, 10.0f)
                .setDurationPush(50L)
                .setDurationRelease(125L)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "00" is the text the clear button writes, so after a clear the share
                        // dialog is refused until Calculate runs again; a birthday falling today
                        // shows "0" and can still be shared.
                        if (textViewNextBirthdayDays.getText().toString().equals("00")) {
                            Toast.makeText(AgeCalculatorActivity.this, "Please calculate day first", Toast.LENGTH_SHORT).show();
                        } else
                            savedialog();
                    }
                });
        textViewNextBirthdayMonths = (TextView) findViewById(R.id.textViewNextBirthdayMonths);
        textViewNextBirthdayDays = (TextView) findViewById(R.id.textViewNextBirthdayDays);
        textViewFinalYears = (TextView) findViewById(R.id.textViewFinalYears);
        textViewFinalMonths = (TextView) findViewById(R.id.textViewFinalMonths);
        textViewFinalDays = (TextView) findViewById(R.id.textViewFinalDays);
        textViewCurrentDay = (TextView) findViewById(R.id.textViewCurrentDay);
        textViewFeatureDay = (TextView) findViewById(R.id.textViewFeatureDay);

        editTextBirthDay = (TextView) findViewById(R.id.editTextBirthDay);
        editTextBirthMonth = (TextView) findViewById(R.id.editTextBirthMonth);
        editTextBirthYear = (TextView) findViewById(R.id.editTextBirthYear);

        editTextCurrentDay = (TextView) findViewById(R.id.editTextCurrentDay);
        editTextCurrentMonth = (TextView) findViewById(R.id.editTextCurrentMonth);
        editTextCurrentYear = (TextView) findViewById(R.id.editTextCurrentYear);

        nextYear1 = (TextView) findViewById(R.id.next_year_1);
        nextYear2 = (TextView) findViewById(R.id.next_year_2);
        nextYear3 = (TextView) findViewById(R.id.next_year_3);
        nextYear4 = (TextView) findViewById(R.id.next_year_4);
        nextYear5 = (TextView) findViewById(R.id.next_year_5);

        setupCurrentDate();

        findViewById(R.id.textViewCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // Only the birth fields are checked because setupCurrentDate fills the
                // current-date fields before this listener can fire, and the picker only replaces
                // them.
                if (!TextUtils.isEmpty(editTextBirthDay.getText()) &&
                        !TextUtils.isEmpty(editTextBirthMonth.getText()) &&
                        !TextUtils.isEmpty(editTextBirthYear.getText())) {
                    // The three calculations run independently, so when calculateAge returns early
                    // for a future birth date, nextBirthday and upcommingBirthDay still run.
                    calculateAge();
                    nextBirthday();
                    upcommingBirthDay();
                } else {
                    MDToast.makeText(AgeCalculatorActivity.this,
                            "All fields are required",
                            MDToast.LENGTH_SHORT,
                            2)
                            .show();

                }
            }
        });
        findViewById(R.id.textViewClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // Clears the birth date and all results but leaves the current-date fields, the
                // current weekday and result_txt as they are.
                editTextBirthDay.setText("");
                editTextBirthMonth.setText("");
                editTextBirthYear.setText("");
                textViewNextBirthdayMonths.setText("00");
                textViewNextBirthdayDays.setText("00");
                textViewFinalYears.setText("00");
                textViewFinalMonths.setText("00");
                textViewFinalDays.setText("00");
                textViewFeatureDay.setText("");
                editTextBirthDay.setText("");
                editTextBirthMonth.setText("");
                editTextBirthYear.setText("");
                nextYear1.setText("00");
                nextYear2.setText("00");
                nextYear3.setText("00");
                nextYear4.setText("00");
                nextYear5.setText("00");
                MDToast.makeText(AgeCalculatorActivity.this, "Successfully reset", MDToast.LENGTH_SHORT, 1).show();
            }
        });
        findViewById(R.id.imageViewCalenderSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                final Calendar c = Calendar.getInstance();
                // Resets the birth picker's start to today on every tap, so it never reopens at a
                // birth date chosen earlier.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePicker();
            }
        });
        findViewById(R.id.imageViewCalenderFirst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                CurrentDatePicker();
            }
        });
        // Both home-button callbacks clear the same two shared AppHelper flags.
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

    public void DatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        editTextBirthDay.setText(addZero(dayOfMonth));
                        // DatePickerDialog reports a zero-based month, hence the +1 before
                        // padding; month 2 is shown as "03".
                        editTextBirthMonth.setText(addZero(monthOfYear + 1));
                        editTextBirthYear.setText(String.valueOf(year));

                        Date date = null;
                        try {
                            // Reparses the picked values only to get a Date for the weekday name
                            // below.
                            date = new SimpleDateFormat("yyyy-M-d").parse(String.format("%d-%d-%d", year, (monthOfYear + 1), dayOfMonth));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Formatted with an English locale, unlike setupCurrentDate and getday,
                        // whose SimpleDateFormat uses the device's default locale.
                        String nwData = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
                        textViewFeatureDay.setText(nwData);
                        textViewFeatureDay.setVisibility(View.VISIBLE);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void CurrentDatePicker() {
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        editTextCurrentDay.setText(addZero(dayOfMonth));
                        editTextCurrentMonth.setText(addZero(monthOfYear + 1));
                        editTextCurrentYear.setText(String.valueOf(year));
                    }
                }, c_mYear, c_mMonth, c_mDay);
        dpd.show();
    }

    /**
     * Fills the current-date fields with today's date and weekday at start-up and records today as
     * the current-date picker's start; the calculations parse these fields, so this must run
     * before Calculate can be used.
     */
    private void setupCurrentDate() {
        Calendar c = Calendar.getInstance();

        editTextCurrentYear.setText(String.valueOf(c.get(Calendar.YEAR)));
        editTextCurrentMonth.setText(addZero(c.get(Calendar.MONTH) + 1));
        editTextCurrentDay.setText(addZero(c.get(Calendar.DAY_OF_MONTH)));
        String nwData = new SimpleDateFormat("EEEE").format(c.getTime());
        textViewCurrentDay.setText(nwData);
        textViewCurrentDay.setVisibility(View.VISIBLE);
        c_mYear = c.get(Calendar.YEAR);
        c_mMonth = c.get(Calendar.MONTH);
        c_mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Pads values below 10 to two digits: 5 gives "05" and 12 gives "12". getday's "dd-MM-yyyy"
     * pattern expects this width.
     */
    public String addZero(int taker) {
        return taker >= 10 ? String.valueOf(taker) : "0" + taker;
    }

    public void upcommingBirthDay() {
        int dbDay = Integer.valueOf(editTextBirthDay.getText().toString());
        int dbMonth = Integer.valueOf(editTextBirthMonth.getText().toString());
        // Lists the birthday in the current year and the four after it, whether or not this year's
        // birthday has already passed.
        int cr_year = Integer.valueOf(editTextCurrentYear.getText().toString());

        if (dbDay == 29 && dbMonth == 2) {
            // The 29th in leap years, the 28th in the others.
            GregorianCalendar leap = new GregorianCalendar();
            nextYear1.setText(getday(addZero(leap.isLeapYear(cr_year) ? dbDay : 28) + "-" + addZero(dbMonth) + "-" + cr_year));
            nextYear2.setText(getday(addZero(leap.isLeapYear(cr_year + 1) ? dbDay : 28) + "-" + addZero(dbMonth) + "-" + (cr_year + 1)));
            nextYear3.setText(getday(addZero(leap.isLeapYear(cr_year + 2) ? dbDay : 28) + "-" + addZero(dbMonth) + "-" + (cr_year + 2)));
            nextYear4.setText(getday(addZero(leap.isLeapYear(cr_year + 3) ? dbDay : 28) + "-" + addZero(dbMonth) + "-" + (cr_year + 3)));
            nextYear5.setText(getday(addZero(leap.isLeapYear(cr_year + 4) ? dbDay : 28) + "-" + addZero(dbMonth) + "-" + (cr_year + 4)));
        } else {
            // Other birth dates exist in every year, so getday can parse them without adjustment.
            String where = addZero(dbDay) + "-" + addZero(dbMonth) + "-" + cr_year;
            nextYear1.setText(getday(where));

            where = addZero(dbDay) + "-" + addZero(dbMonth) + "-" + (cr_year + 1);
            nextYear2.setText(getday(where));

            where = addZero(dbDay) + "-" + addZero(dbMonth) + "-" + (cr_year + 2);
            nextYear3.setText(getday(where));

            where = addZero(dbDay) + "-" + addZero(dbMonth) + "-" + (cr_year + 3);
            nextYear4.setText(getday(where));

            where = addZero(dbDay) + "-" + addZero(dbMonth) + "-" + (cr_year + 4);
            nextYear5.setText(getday(where));
        }
    }

    /**
     * Returns the input followed by two spaces and the weekday name. SimpleDateFormat is lenient
     * by default, so a nonexistent date such as day 29 of month 2 in a non-leap year would roll
     * into the next month and yield that day's weekday, which is why upcommingBirthDay substitutes
     * the 28th.
     */
    public String getday(String textDate) {
        Date date = null;
        try {
            date = new SimpleDateFormat("dd-MM-yyyy").parse(textDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String nwData = new SimpleDateFormat("EEEE").format(date);

        return textDate + "  " + nwData;
    }

    public void nextBirthday() {
        // Reads the current date back from its text fields, so a date chosen with
        // CurrentDatePicker is used instead of today.
        int date = Integer.valueOf(editTextCurrentDay.getText().toString());
        int month = Integer.valueOf(editTextCurrentMonth.getText().toString());
        int year = Integer.valueOf(editTextCurrentYear.getText().toString());

        Calendar currentDate = Calendar.getInstance();
        // Only year, month and day are set, so currentDate keeps the time of day at which it was
        // created; c and from below are clones and share that time.
        currentDate.set(year, month - 1, date);

        int bdate = Integer.valueOf(editTextBirthDay.getText().toString());
        int bmonth = Integer.valueOf(editTextBirthMonth.getText().toString());
        int byear = Integer.valueOf(editTextBirthYear.getText().toString());

        // The next birthday on or after the current date; 29 February falls on the 28th in
        // other years.
        Calendar c = (Calendar) currentDate.clone();
        // Day 1 is set before the month so that changing the month cannot overflow: a current day
        // of 31 with a 30-day birth month would otherwise roll into the following month.
        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, bmonth - 1);
        // A birthday earlier in the year than the current date has already passed and moves to
        // next year; a birthday on the current date stays in this year and gives 0 months and 0
        // days.
        if (bmonth < month || (bmonth == month && bdate < date)) c.add(Calendar.YEAR, 1);
        c.set(Calendar.DATE, Math.min(bdate, c.getActualMaximum(Calendar.DATE)));

        // Whole months, then the days left, as counted from the current date.
        int months = (c.get(Calendar.YEAR) - year) * 12 + c.get(Calendar.MONTH) - (month - 1);
        // Example: current day 10 of month 3 with birthday day 20 of month 5 gives months 2 and
        // days 10.
        int days = c.get(Calendar.DATE) - date;
        // When the birthday's day is before the current day, one month is given back and the days
        // are counted from the current date moved forward by the remaining months. Example:
        // current day 25 of month 3 with birthday day 5 of month 5 gives months 2 and days -20;
        // months becomes 1, from falls on day 25 of month 4, and the gap to day 5 of month 5 is 10
        // days.
        if (days < 0) {
            Calendar from = (Calendar) currentDate.clone();
            from.add(Calendar.MONTH, --months);
            // Math.round absorbs a daylight-saving shift, where the millisecond difference is an
            // hour short of or past a whole number of days.
            days = (int) Math.round((c.getTimeInMillis() - from.getTimeInMillis()) / 86400000d);
        }

        // String.valueOf never writes "00", which the share check relies on.
        textViewNextBirthdayMonths.setText(String.valueOf(months));
        textViewNextBirthdayDays.setText(String.valueOf(days));
    }

    public void calculateAge() {
        // The same text fields as in nextBirthday, parsed again independently.
        int current_day = Integer.valueOf(editTextCurrentDay.getText().toString());
        int current_month = Integer.valueOf(editTextCurrentMonth.getText().toString());
        int current_year = Integer.valueOf(editTextCurrentYear.getText().toString());

        // Both Date objects are built with this constructor's same year offset; its month is
        // zero-based.
        final Date currentDate = new Date(current_year, current_month - 1, current_day);

        int bday = Integer.valueOf(editTextBirthDay.getText().toString());
        int bmonth = Integer.valueOf(editTextBirthMonth.getText().toString());
        int byear = Integer.valueOf(editTextBirthYear.getText().toString());

        Date bDate = new Date(byear, bmonth - 1, bday);

        // Returning here leaves the age fields showing whatever the previous calculation wrote.
        if (bDate.after(currentDate)) {
            MDToast.makeText(AgeCalculatorActivity.this, "Birthday can't in future", MDToast.LENGTH_SHORT, 3).show();
            return;
        }

        // if birth date is greater then todays date after subtracting
        // we will get nagative value for days so we need to borrow days from months
        // if birth month exceeds current month , then we need to borrow 12 months
        // from year and update year as done below
        if (bday > current_day) {
            // Borrows the days from the birth day in the month before the current one (its last
            // day when that month is shorter). Example: birth day 20 of month 5 with current day
            // 10 of month 3 in a non-leap year gives 10+28=38 and month 2. Month 5 > 2 then gives
            // month 14 and one year less, so the result is 18 days and 9 months.
            current_day = current_day + Math.max(bday,
                    new GregorianCalendar(current_year, current_month - 2, 1).getActualMaximum(Calendar.DATE));
            current_month = current_month - 1;
        }
        if (bmonth > current_month) {
            current_year = current_year - 1;
            current_month = current_month + 12;
        }
        // Calculate the days, months and years
        int calculated_days = current_day - bday;
        int calculated_months = current_month - bmonth;
        int calculated_years = current_year - byear;

        textViewFinalDays.setText(String.valueOf(calculated_days));
        textViewFinalMonths.setText(String.valueOf(calculated_months));
        textViewFinalYears.setText(String.valueOf(calculated_years));
    }

    /**
     * Asks for a name and writes it into result_txt so it appears in the capture, then snapshots
     * the screen and starts GetStatusTask.
     */
    public void savedialog() {
        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.share_dialog);
        final EditText editText = (EditText) dialog.findViewById(R.id.Add_name);
        dialog.findViewById(R.id.No_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the capture so the entered name is drawn into the bitmap.
                result_txt.setText(editText.getText().toString());
                // The bitmap is sized to the scroll view's first child, which must already be laid
                // out with a non-zero size, since Bitmap.createBitmap rejects zero dimensions.
                drawing = getBitmapFromView(scrollRel,
                        scrollRel.getChildAt(0).getHeight(),
                        scrollRel.getChildAt(0).getWidth());

                getWordTaskimg = new GetStatusTask();
                getWordTaskimg.execute();
                // The dialog closes while the task is still running, and the task's own progress
                // dialog takes over.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Paints the view's background first, or white when it has none so the PNG has no transparent
     * areas, then draws the view on top.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    public void store(Bitmap bm, String fileName) {
        // The path is rebuilt from the external storage root and two string resources on every
        // call and kept in dirPath, which doInBackground reads right after this returns.
        dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name_saved) + "/" + getString(R.string.share_age);
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect. On a write failure the
            // file is removed, so GetStatusTask finds none and shares nothing.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The progress dialog cannot be cancelled. doInBackground saves the PNG off the UI thread, and
     * onPostExecute shares it on the UI thread (or says it could not be saved), then closes the
     * dialog.
     */
    public class GetStatusTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for every run and assigned to the shared pDialog field,
            // which onPostExecute dismisses.
            pDialog = new ProgressDialog(AgeCalculatorActivity.this);
            pDialog.setMessage("Wait for a second ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            Calendar now = Calendar.getInstance();
            // Named after the current time in milliseconds, so each save gets its own file.
            filenm = now.getTimeInMillis() + ".png";
            store(drawing, filenm);
            imgFile = new File(dirPath + "/" + filenm);
            // Also stored in AppHelper, where onShare reads it back.
            AppHelper.imgpath = dirPath + "/" + filenm;
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The file is there only if store wrote it without an exception.
            if (imgFile.exists())
                onShare();
            else
                Toast.makeText(AgeCalculatorActivity.this, "Could not save image", Toast.LENGTH_SHORT).show();
            pDialog.dismiss();
        }
    }

    public void onShare() {
        // Rebuilt from AppHelper.imgpath instead of reusing imgFile, so it shares whatever path
        // was stored there last.
        imgFile = new File(AppHelper.imgpath);

        Intent iinf = new Intent(Intent.ACTION_SEND);
        iinf.setType("image/*");
        iinf.putExtra(Intent.EXTRA_SUBJECT, "");
        iinf.putExtra(Intent.EXTRA_TEXT, "");
        iinf.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
        try {
            startActivity(Intent.createChooser(iinf, "Share Image"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(AgeCalculatorActivity.this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
