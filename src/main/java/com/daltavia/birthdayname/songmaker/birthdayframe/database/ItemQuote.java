/*
 * Plain holder for one quote row with no logic; the three constructors differ only in which fields
 * they fill.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.database;

/**
 * One row of the quote table: id, quote text and category.
 */
public class ItemQuote {
    private int id;
    private String quote;
    private String category;

    /**
     * Leaves every field at its default: id 0, text and category null.
     */
    public ItemQuote() {
    }

    /**
     * Leaves id at 0; setId supplies it once it is known.
     */
    public ItemQuote(String quote, String category) {
        this.quote = quote;
        this.category = category;
    }

    public ItemQuote(int id, String quote, String category) {
        this.id = id;
        this.quote = quote;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
