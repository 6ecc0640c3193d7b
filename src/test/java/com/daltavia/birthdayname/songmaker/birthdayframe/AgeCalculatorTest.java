/*
 * Drives the age calculator screen through Robolectric, starting from the main menu. It checks
 * that the screen fills in today's date and refuses to share or calculate too early. It checks age
 * and time-to-next-birthday against java.time's Period, the five listed birthdays with their
 * weekdays, the future-date and leap-day cases, the clear button, and saving a shared card image.
 * Each test sets the JVM's default time zone to UTC and restores it afterwards, because that
 * default is global and would otherwise leak into other tests.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.TimeZone;

/** Job 9: menu → Age calculator: age, next birthdays, errors, clear and the shared card. */
@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorTest {
    /**
     * Holds the default zone found before each test, so restoreZone can put it back.
     */
    private TimeZone zone;

    @Before
    public void phoneOnUtc() {
        // Read before overwriting; otherwise the original zone would be lost.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Runs every task queued on the main looper, so work posted by a click, such as a toast or a
     * dialog result, is finished before the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the intent the previous screen started, checks that it targets type, and builds that
     * activity through create, start and resume with the same intent. If nothing was started, next
     * is null and the getComponent call fails the test.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Opens the menu and taps its age calculator entry, returning the screen that tap starts.
     */
    private static AgeCalculatorActivity openAgeCalculator() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.age_calculator).performClick();
        return follow(menu, AgeCalculatorActivity.class);
    }

    /**
     * The calendar icon must open a DatePickerDialog. updateDate takes a zero-based month, so 5
     * February is passed as month 1. The OK button then hands the date to the screen.
     */
    private static void pick(Activity age, int calendarIcon, LocalDate date) {
        age.findViewById(calendarIcon).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clicks a view, then lets anything the click posted run.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads a TextView's text as a plain String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The text one next-birthday row must show: the date as dd-MM-yyyy, two spaces, then the full
     * weekday name in the default locale. For example, 5 February 2026 gives "05-02-2026
     * Thursday" in an English locale.
     */
    private static String birthdayLine(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + "  "
                + d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    /**
     * The five next-birthday rows, in order from the earliest.
     */
    private static final int[] NEXT_YEARS = {R.id.next_year_1, R.id.next_year_2, R.id.next_year_3,
            R.id.next_year_4, R.id.next_year_5};

    /**
     * Covers the whole happy path plus the refusals before a birth date exists and the failure to
     * save a card.
     */
    @Test
    public void ageCalculatedFromPickedBirthDateAndSharedAsCard() throws Exception {
        AgeCalculatorActivity age = openAgeCalculator();
        LocalDate today = LocalDate.now();
        // Comparing as "dd MM yyyy" means the day and month fields must hold two-digit,
        // zero-padded values.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd MM yyyy")), text(age, R.id.editTextCurrentDay)
                + " " + text(age, R.id.editTextCurrentMonth) + " " + text(age, R.id.editTextCurrentYear));

        click(age, R.id.share_btn);
        // Share is refused until a calculation has run.
        assertEquals("Please calculate day first", ShadowToast.getTextOfLatestToast());
        click(age, R.id.textViewCalculate);
        // Calculate is refused while the birth date is still empty.
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());

        // Born 28 years ago today: a whole number of years, so the figures hold on any date.
        LocalDate birth = today.minusYears(28);
        // The second icon sets the birth date; the first, used in the next test, sets the current
        // date.
        pick(age, R.id.imageViewCalenderSecond, birth);
        // The birth date's weekday is shown in English, whatever the default locale is.
        assertEquals(birth.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                text(age, R.id.textViewFeatureDay));
        click(age, R.id.textViewCalculate);
        // Usually 28 0 0. On 29 February, minusYears gives 28 February, and Period then yields 28
        // 0 1, so the expected figures come from Period rather than literals.
        Period p = Period.between(birth, today);
        assertEquals(p.getYears() + " " + p.getMonths() + " " + p.getDays(), text(age, R.id.textViewFinalYears)
                + " " + text(age, R.id.textViewFinalMonths) + " " + text(age, R.id.textViewFinalDays));
        // The birthday falls today, so zero months and zero days remain.
        assertEquals("0 0", text(age, R.id.textViewNextBirthdayMonths) + " "
                + text(age, R.id.textViewNextBirthdayDays));
        // The rows show the birthdays at ages 28 to 32, so the first row is this year's birthday.
        for (int i = 0; i < 5; i++) {
            assertEquals(birthdayLine(birth.plusYears(28 + i)), text(age, NEXT_YEARS[i]));
        }

        // With external storage reported as mounted, the card is written under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A file where the card folder should be: the card cannot be saved, so nothing is shared.
        File blocked = new File(Environment.getExternalStorageDirectory(), "BirthdaySongMaker/AgeCards");
        // The parent folder is created as a directory. AgeCards is then created as a plain file,
        // so the card folder cannot be made.
        blocked.getParentFile().mkdirs();
        // Fails if the file already existed; otherwise the blocking setup would be uncertain.
        assertTrue(blocked.createNewFile());
        click(age, R.id.share_btn);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.save_btn).performClick();
        // The save completes off the click; the loop polls up to 100 times, 50 ms apart (about 5
        // s), idling each time so the toast gets posted.
        for (int i = 0; i < 100 && !"Could not save image".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Could not save image", ShadowToast.getTextOfLatestToast());
        // No chooser may start after a failed save.
        assertNull(shadowOf(age).getNextStartedActivity());
        // Removes the blocking file so the next save can create the folder.
        assertTrue(blocked.delete());

        click(age, R.id.share_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Add_name)).setText("Ann");
        dialog.findViewById(R.id.save_btn).performClick();
        // The typed name appears on the card at once, before the background save finishes.
        assertEquals("Ann", text(age, R.id.result_txt));
        Intent chooser = null;
        // Polls up to about 5 s for the chooser the finished save starts.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            idle();
            chooser = shadowOf(age).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent; its stream is a file Uri, and the file must
        // sit in the AgeCards folder as a .png.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        File card = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BirthdaySongMaker/AgeCards"),
                card.getParentFile());
        assertTrue(card.getName().endsWith(".png"));
        // The card is the first child of scroll_rel; the decoded PNG width matching that child's
        // width shows the card was saved at its laid-out size.
        View cardView = ((ViewGroup) age.findViewById(R.id.scroll_rel)).getChildAt(0);
        assertEquals(cardView.getWidth(), BitmapFactory.decodeFile(card.getPath()).getWidth());

        // Clear empties the birth year and resets results to "00"; the next-birthday rows are
        // sampled by the first and the last.
        click(age, R.id.textViewClear);
        assertEquals("Successfully reset", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(age, R.id.editTextBirthYear));
        for (int id : new int[]{R.id.textViewFinalYears, R.id.textViewFinalMonths, R.id.textViewFinalDays,
                R.id.textViewNextBirthdayMonths, R.id.textViewNextBirthdayDays, R.id.next_year_1, R.id.next_year_5}) {
            assertEquals("00", text(age, id));
        }
    }

    /**
     * Uses fixed dates, set through the first calendar icon, so the month-end and leap-year cases
     * do not depend on today.
     */
    @Test
    public void ageArithmeticAcrossMonthEndsFutureDatesAndLeapBirthdays() {
        AgeCalculatorActivity age = openAgeCalculator();
        // A baby born on 31 January, seen on 1 February: one day old, not born in the future.
        pick(age, R.id.imageViewCalenderFirst, LocalDate.of(2026, 2, 1));
        pick(age, R.id.imageViewCalenderSecond, LocalDate.of(2026, 1, 31));
        // Drops earlier toasts, so assertNull proves this calculation raised none.
        ShadowToast.reset();
        click(age, R.id.textViewCalculate);
        assertNull(ShadowToast.getTextOfLatestToast());
        // 31 January to 1 February gives 0 years, 0 months, 1 day.
        assertEquals("0 0 1", text(age, R.id.textViewFinalYears) + " " + text(age, R.id.textViewFinalMonths)
                + " " + text(age, R.id.textViewFinalDays));
        // A birth date one day after the current date must be refused.
        pick(age, R.id.imageViewCalenderSecond, LocalDate.of(2026, 2, 2));
        click(age, R.id.textViewCalculate);
        assertEquals("Birthday can't in future", ShadowToast.getTextOfLatestToast());

        // Seen on 25 January, a birthday on 5 February is 11 days away.
        LocalDate today = LocalDate.of(2026, 1, 25);
        pick(age, R.id.imageViewCalenderFirst, today);
        pick(age, R.id.imageViewCalenderSecond, LocalDate.of(1998, 2, 5));
        click(age, R.id.textViewCalculate);
        // 25 January to 5 February 2026 gives 0 months and 11 days.
        Period next = Period.between(today, LocalDate.of(2026, 2, 5));
        assertEquals(next.getMonths() + " " + next.getDays(), text(age, R.id.textViewNextBirthdayMonths) + " "
                + text(age, R.id.textViewNextBirthdayDays));

        // Seen on 5 March 2026, born 10 January 1990: the days count from 10 February, and the
        // next birthday is 10 January 2027.
        today = LocalDate.of(2026, 3, 5);
        pick(age, R.id.imageViewCalenderFirst, today);
        pick(age, R.id.imageViewCalenderSecond, LocalDate.of(1990, 1, 10));
        click(age, R.id.textViewCalculate);
        // Gives 36 years, 1 month, 23 days: from 10 February to 5 March 2026 is 18 days of
        // February plus 5. Next gives 10 months, 5 days.
        Period p = Period.between(LocalDate.of(1990, 1, 10), today);
        next = Period.between(today, LocalDate.of(2027, 1, 10));
        assertEquals(p.getYears() + " " + p.getMonths() + " " + p.getDays() + " " + next.getMonths() + " "
                + next.getDays(), text(age, R.id.textViewFinalYears) + " " + text(age, R.id.textViewFinalMonths)
                + " " + text(age, R.id.textViewFinalDays) + " " + text(age, R.id.textViewNextBirthdayMonths)
                + " " + text(age, R.id.textViewNextBirthdayDays));

        // Born on 29 February: the 29th in leap years, the 28th in the others.
        LocalDate leap = LocalDate.of(2000, 2, 29);
        // The current date is still 5 March 2026. The rows start with the birthday in the current
        // date's year, even though it has passed.
        pick(age, R.id.imageViewCalenderSecond, leap);
        click(age, R.id.textViewCalculate);
        // plusYears clamps 29 February to the 28th in common years: 2026 and 2027 give the 28th,
        // 2028 the 29th, and 2029 and 2030 the 28th.
        for (int i = 0; i < 5; i++) {
            assertEquals(birthdayLine(leap.plusYears(26 + i)), text(age, NEXT_YEARS[i]));
        }
        // 2100 is no leap year.
        pick(age, R.id.imageViewCalenderFirst, LocalDate.of(2098, 1, 1));
        click(age, R.id.textViewCalculate);
        // 2100 is divisible by 100 but not by 400, so plusYears gives 28 February 2100.
        for (int i = 0; i < 5; i++) {
            assertEquals(birthdayLine(leap.plusYears(98 + i)), text(age, NEXT_YEARS[i]));
        }
    }
}
