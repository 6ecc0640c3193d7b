/*
 * Stand-in for MDToast (com.valdesekamdem.library:md-toast, not served by any registry here):
 * shows the message as a plain android.widget.Toast. The library's type (info, success,
 * warning, error) only picks an icon and a colour, which this stand-in leaves out.
 */
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
