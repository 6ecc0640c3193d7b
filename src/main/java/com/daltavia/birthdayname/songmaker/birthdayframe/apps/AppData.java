package com.daltavia.birthdayname.songmaker.birthdayframe.apps;

/**
 * One promoted app: its name, logo address (loaded with Glide) and package name. These come from
 * the maker's promotion feed, which is not part of this app.
 */
public class AppData {
    private String name;
    private String logo;
    private String pakage;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPakage() {
        return pakage;
    }
}
