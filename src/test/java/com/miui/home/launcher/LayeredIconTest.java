/*
 * Installs one app whose launcher-activity icon resolves, through the shadow package manager, to a
 * given AdaptiveIconDrawable. It then starts home and returns the drawable shown by the icon at
 * screen 0, cell (0,0). draw renders a drawable into a 100×100 bitmap so pixels can be checked at
 * the centre and near a corner. The second test also switches on monochrome settings and a static
 * build flag before the icon is loaded, and clears the flag in a finally block.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An app's adaptive icon is shown on the home screen split into layers, drawn inside the icon mask. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayeredIconTest {
    private static Drawable homeIcon(AdaptiveIconDrawable appIcon) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HomeScreenTest.install("com.example.alpha", "Alpha");
        // The same resource id is set on the activity info here and mapped to the drawable on the
        // next line; without both, the app's icon would not resolve to the given drawable.
        app.getSystemService(LauncherApps.class).getActivityList("com.example.alpha", Process.myUserHandle()).get(0).getActivityInfo().icon = 0x7f0a0001;
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.alpha", 0x7f0a0001, appIcon);
        // Home is started only after the icon mapping is in place, so the first load already picks
        // it up.
        return HomeScreenTest.iconAt(HomeScreenTest.startHome(), 0, 0, 0).getIconImageView().getDrawable();
    }

    private static Bitmap draw(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 100, 100);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void adaptiveAppIconIsLayeredAndMasked() {
        // The layers are a red background, a blue foreground and a black monochrome layer, which
        // makes each layer identifiable by its colour.
        Drawable icon = homeIcon(new AdaptiveIconDrawable(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE), new ColorDrawable(Color.BLACK)));
        assertTrue(icon instanceof LayerAdaptiveIconDrawable);
        LayerAdaptiveIconDrawable layered = (LayerAdaptiveIconDrawable) icon;
        assertTrue(layered.getBackgroundLayer().getDrawable() instanceof ColorDrawable);
        assertEquals(1, layered.getForegroundLayers().size());
        // A drawable newly built from the constant state is drawn, not the shown instance, so the
        // layering must come through that path as well.
        Bitmap bitmap = draw(layered.getConstantState().newDrawable());
        // At the centre the blue foreground covers the red background; at (1,1), outside the mask,
        // nothing is drawn.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }

    @Test
    public void monochromeSettingShowsTheTintedMonochromeLayer() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.provider.Settings.System.putInt(resolver, "key_monochrome", 1);
        android.provider.Settings.System.putInt(resolver, "key_monochrome_color", Color.GREEN);
        // The static flag is set before homeIcon runs because the icon is loaded during that call.
        miuix.os.Build.IS_MMETMA_LAUNCHER = true;
        try {
            Drawable icon = homeIcon(new AdaptiveIconDrawable(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE), new ColorDrawable(Color.BLACK)));
            // The centre pixel is green, meaning the monochrome layer tinted with
            // key_monochrome_color is drawn instead of the blue foreground.
            assertEquals(Color.GREEN, draw(icon).getPixel(50, 50));
        } finally {
            miuix.os.Build.IS_MMETMA_LAUNCHER = false;
        }
    }
}
