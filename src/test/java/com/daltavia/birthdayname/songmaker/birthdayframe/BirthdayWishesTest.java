/*
 * Walks from the main menu to the quote categories and checks that each of the nine category
 * buttons lists its string-array quotes in order. It then edits and shares quotes in the last list
 * opened. The menu is built twice first, so a second round of seeding would show up as extra rows
 * and fail the list comparison.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 8: menu → Birthday wishes → a category → its quotes, edited and shared. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesTest {
    /**
     * Runs all tasks queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent, checks its target class, and builds that activity with the
     * intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * A RecyclerView creates row views only during layout, so the list is measured and then laid
     * out 1080 by 5000 before its children are read. Only rows that fit in that height are
     * returned.
     */
    private static List<String> rows(Activity list) {
        idle();
        RecyclerView rv = list.findViewById(R.id.rv_quote);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_quote)).getText().toString());
        }
        return texts;
    }

    /**
     * Opens the first row's edit dialog, types the text and saves. The dialog must close even when
     * the text is empty.
     */
    private static void editFirstQuote(Activity list, String text) {
        RecyclerView rv = list.findViewById(R.id.rv_quote);
        rv.getChildAt(0).findViewById(R.id.img_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.save_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wishesListEditAndShareQuotesOfEachCategorySeededOnce() {
        // The first start, which seeds the quotes.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second menu start must not seed the quotes again.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.birthday_wishes).performClick();
        Activity categories = follow(menu, SelectQuoteCategoryActivity.class);

        int[][] buttons = {{R.id.bt_brother, R.array.brother}, {R.id.bt_love, R.array.love},
                {R.id.bt_mother, R.array.mother}, {R.id.bt_inspirational, R.array.inspirational},
                {R.id.bt_friend, R.array.friend}, {R.id.bt_father, R.array.father},
                {R.id.bt_sister, R.array.sister}, {R.id.bt_wife, R.array.wife},
                {R.id.bt_husband, R.array.husband}};
        Activity list = null;
        for (int[] button : buttons) {
            categories.findViewById(button[0]).performClick();
            list = follow(categories, QuoteListActivity.class);
            // Must equal the category's array exactly, in order. Duplicated seeding would lengthen
            // the list.
            assertEquals(Arrays.asList(menu.getResources().getStringArray(button[1])), rows(list));
        }

        // list is the husband category's screen now.
        List<String> husband = rows(list);
        editFirstQuote(list, "Many happy returns, dear husband!");
        assertEquals("Many happy returns, dear husband!", rows(list).get(0));
        // Rows 1 and 2 keep their text, so only the edited row changed.
        assertEquals(husband.subList(1, 3), rows(list).subList(1, 3));
        // Saving an empty text leaves the previous quote in place.
        editFirstQuote(list, "");
        assertEquals("Many happy returns, dear husband!", rows(list).get(0));

        RecyclerView rv = list.findViewById(R.id.rv_quote);
        // The share icon on the second row sends that row's text in an ACTION_SEND intent wrapped
        // by a chooser.
        rv.getChildAt(1).findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(husband.get(1), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
