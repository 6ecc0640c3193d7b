/*
 * Plain holder that the editors fill and AutofitCusTextView.setTextInfo reads; values pass through
 * the constructor, setters and getters unchecked and unconverted.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.stickerView;

/**
 * Everything AutofitCusTextView.setTextInfo needs to lay out and style one sticker. Sizes and
 * positions are in pixels, TEXT_ALPHA is a percentage (100 = opaque), SHADOW_PROG is the shadow
 * radius and FONT_NAME a file name under assets/font.
 */
public class TextStickerDetail {
    private int id;
    private String TEXT;
    /**
     * setTextInfo prefixes "font/" and loads it with Typeface.createFromAsset, which throws when
     * no such asset exists.
     */
    private String FONT_NAME;
    private int TEXT_COLOR;
    /**
     * Divided by 100f into the text view's alpha, so 50 gives 0.5; it is not clamped, and it
     * multiplies with any alpha in TEXT_COLOR.
     */
    private int TEXT_ALPHA;
    private int SHADOW_COLOR;
    /**
     * Passed straight as the shadow-layer radius with zero offset; 0 turns the shadow off.
     */
    private int SHADOW_PROG;
    private String BG_DRAWABLE;
    private int BG_COLOR;
    private int BG_ALPHA;
    /**
     * Applied with setX and setY, so it is the sticker's left and top in its parent's coordinates,
     * before rotation.
     */
    private float POS_X;
    private float POS_Y;
    /**
     * Written into the layout params, where negative values are read as MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) rather than as sizes.
     */
    private int WIDTH;
    private int HEIGHT;
    /**
     * In degrees, turned about the view's pivot, which is its centre unless a pivot is set.
     */
    private float ROTATION;
    // The editors always pass "" and 1 for these last two, and nothing reads them back.
    private String EXTRA_STR;
    private int EXTRA_INT;

    /**
     * Parameters follow field order; several neighbours share a type (POS_X and POS_Y, WIDTH and
     * HEIGHT, the colour and alpha ints), so swapped arguments still compile.
     */
    public TextStickerDetail(int id, String TEXT, String FONT_NAME, int TEXT_COLOR, int TEXT_ALPHA, int SHADOW_COLOR, int SHADOW_PROG, String BG_DRAWABLE, int BG_COLOR, int BG_ALPHA, float POS_X, float POS_Y, int WIDTH, int HEIGHT, float ROTATION, String EXTRA_STR, int EXTRA_INT) {
        this.id = id;
        this.TEXT = TEXT;
        this.FONT_NAME = FONT_NAME;
        this.TEXT_COLOR = TEXT_COLOR;
        this.TEXT_ALPHA = TEXT_ALPHA;
        this.SHADOW_COLOR = SHADOW_COLOR;
        this.SHADOW_PROG = SHADOW_PROG;
        this.BG_DRAWABLE = BG_DRAWABLE;
        this.BG_COLOR = BG_COLOR;
        this.BG_ALPHA = BG_ALPHA;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.EXTRA_STR = EXTRA_STR;
        this.EXTRA_INT = EXTRA_INT;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }
}
