/*
 * Inserts a toggle shortcut row into the favorites provider, starts the home screen and checks
 * that the icon's drawn state follows the toggle's reported status before and after a tap. drawnOn
 * renders the current drawable each time it is called, so each check sees the redrawn icon.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.miui.launcher.utils.ToggleManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A toggle shortcut on the home screen draws its toggle's on/off icon and switches the toggle on a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToggleShortcutTest {

    /**
     * Draws the drawable at its intrinsic size, e.g. 96 by 96, into a new bitmap and reads the
     * pixel at (48, 48); white counts as on. A drawable with no intrinsic size makes createBitmap
     * throw.
     */
    private static boolean drawnOn(ShortcutIcon icon) {
        Drawable drawable = icon.getIconImageView().getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.WHITE;
    }

    @Test
    public void tapFlipsTheToggleAndItsIcon() {
        ContentValues values = new ContentValues();
        values.put("intent", new Intent(ShortcutInfo.ACTION_TOGGLE).putExtra("toggle_id", 15).toUri(0));
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 0);
        values.put("itemType", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        // Comparing with the live status, not a fixed value, keeps the checks valid whichever
        // state toggle 15 starts in.
        boolean on = ToggleManagerUtils.getStatus(15);
        assertEquals(on, drawnOn(icon));
        icon.performClick();
        // Runs the work the click posted, so the status and the icon are read after the flip.
        ShadowLooper.idleMainLooper();
        assertEquals(!on, ToggleManagerUtils.getStatus(15));
        assertEquals(!on, drawnOn(icon));
    }
}
