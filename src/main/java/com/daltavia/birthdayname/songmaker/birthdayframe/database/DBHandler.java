/*
 * Stores quotes with a category in one SQLite table and offers insert, lookup, listing, update and
 * delete over it. Each method gets the database from the helper, runs a query whose values are
 * bound through "?" placeholders, and maps cursor columns by position: 0 is the id, 1 the quote
 * text and 2 the category. Schema creation and upgrade run through the SQLiteOpenHelper callbacks
 * when the database is first opened or its version changes.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {

    /**
     * Name of the database file; together with the table name and column keys below it builds
     * every statement in this class.
     */
    private static final String DATABASE_NAME = "BirthdayNameSongQuote";
    private static final String TABLE_QUOTE = "Quote_tbl";

    private static final String KEY_QID = "id";
    private static final String KEY_QUOTE = "quote";
    private static final String KEY_CATEGORY = "category";

    public DBHandler(Context context) {
        // Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade on the next
        // open.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is INTEGER PRIMARY KEY, so SQLite assigns a value itself when an insert
        // leaves it out, as addQuote does.
        String CREATE_QUOTE_TABLE = "CREATE TABLE " + TABLE_QUOTE + "("
         + KEY_QID + " INTEGER PRIMARY KEY," + KEY_QUOTE + " TEXT," + KEY_CATEGORY
                + " TEXT" + ")";
        db.execSQL(CREATE_QUOTE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and rebuilds it empty, so every stored quote is lost on a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUOTE);
        onCreate(db);

    }
    /**
     * Inserts only the text and category; the row's id is assigned by SQLite, so any id set on the
     * passed quote is not stored.
     */
    public void addQuote(ItemQuote quote) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUOTE, quote.getQuote());
        values.put(KEY_CATEGORY, quote.getCategory());

        db.insert(TABLE_QUOTE, null, values);
        db.close();
    }
    public ItemQuote getQuote(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Selects the row whose id equals the argument, with columns in the same order as the
        // ItemQuote constructor arguments used below.
        Cursor cursor = db.query(TABLE_QUOTE, new String[] {KEY_QID,
                        KEY_QUOTE, KEY_CATEGORY }, KEY_QID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        // Column 0 is read as text and parsed back into an int.
        ItemQuote quote = new ItemQuote(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));

        return quote;
    }

    /**
     * Returns every quote whose category equals c exactly, in the order SQLite yields them; the
     * list is empty when nothing matches, and null comes back if any exception is thrown while
     * querying or mapping rows.
     */
    public List<ItemQuote> getAllQuote(String c) {
        try {
            List<ItemQuote> quoteList = new ArrayList<ItemQuote>();
            String selectQuery = "SELECT  * FROM " + TABLE_QUOTE + " WHERE "
                    + KEY_CATEGORY + "= ?";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(c) });

            // moveToFirst returns false on an empty result, so the loop is skipped and the empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    ItemQuote quote = new ItemQuote();
                    quote.setId(Integer.parseInt(cursor.getString(0)));
                    quote.setQuote(cursor.getString(1));
                    quote.setCategory(cursor.getString(2));
                    quoteList.add(quote);
                } while (cursor.moveToNext());
            }

            return quoteList;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns only the quote text (column 1) of every row, across all categories.
     */
    public List<String> getAllQuoteName() {

        List<String> quoteList = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM " + TABLE_QUOTE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                quoteList.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        return quoteList;
    }

    /**
     * Looks up a row by its exact text; when several rows share it, the loop keeps the last id
     * seen, and 0 is returned when none match.
     */
    public int getQuoteId(String q)
    {
        int id=0;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT  id FROM " + TABLE_QUOTE + " WHERE quote= ?";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(q) });
        if (cursor.moveToFirst()) {
            do {
                id = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return id;
    }
    /**
     * Rewrites all three columns of the row whose id matches the quote's id and returns how many
     * rows changed, 0 when no row has that id.
     */
    public int updateQuote(ItemQuote Quote) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QID, Quote.getId());
        values.put(KEY_QUOTE, Quote.getQuote());
        values.put(KEY_CATEGORY, Quote.getCategory());
        return db.update(TABLE_QUOTE, values, KEY_QID + " =?", new String[]{String.valueOf(Quote.getId())});
    }

    /**
     * Matches on id alone; the text and category of the passed quote play no part.
     */
    public void deleteQuote(ItemQuote quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUOTE, KEY_QID + " = ?",
                new String[] { String.valueOf(quote.getId()) });
        db.close();
    }

}
