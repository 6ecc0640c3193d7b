/*
 * Taps the menu's nearby shop entry twice. No closes the dialog and starts nothing. Confirming
 * closes it and starts a view intent: a geo URI search for cake shops, addressed to the maps app's
 * package.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: menu → Nearby shop → confirm opens a maps search for cake shops; No opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopTest {
    @Test
    public void nearbyShopConfirmOpensMapsSearchAndNoOpensNothing() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.nearby_shop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No is tried first, so assertNull sees an empty queue of started activities.
        dialog.findViewById(R.id.No_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.nearby_shop).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent maps = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // A geo URI with 0,0 and a q parameter asks for a search by text rather than for a fixed
        // point.
        assertEquals(Uri.parse("geo:0,0?q=Cake Shop"), maps.getData());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
