package com.daltavia.birthdayname.songmaker.birthdayframe.util;

/**
 * A saved file shown in a list: the title to display and the file's path.
 */
public class ImageItem {
    private String title;
    private String imagePath;

    public ImageItem(String title, String imagePath) {
        this.title = title;
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
