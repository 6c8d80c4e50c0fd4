/*
 * Builds small theme zips in the cache directory and passes them through MamlUtils. The steps are
 * containsConfig, creating a screen context and then a root from it, load, reading an attribute
 * and attaching a button listener. The second test expects every failure path to return false or
 * null rather than throw, including a root built from something that is not a context.
 */
package com.miui.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import com.miui.launcher.views.MamlButtonActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A theme zip is checked for its config, loaded, and its clock button gets the launcher's listener. */
@RunWith(RobolectricTestRunner.class)
public class MamlUtilsTest {
    /**
     * Every callback reports the event as handled; only attaching the listener is tested, never
     * its callbacks.
     */
    private static final MamlButtonActionListener LISTENER = new MamlButtonActionListener() {
        public boolean onButtonDoubleClick(String name) { return true; }
        public boolean onButtonDown(String name) { return true; }
        public boolean onButtonLongClick(String name) { return true; }
        public boolean onButtonUp(String name) { return true; }
    };

    /**
     * entries alternates names and contents, so ("config.xml", "<Config/>") becomes one UTF-8
     * entry. The temporary file is created in the cache directory and its path is returned.
     */
    private static String zip(Context context, String... entries) throws Exception {
        File file = File.createTempFile("clock", ".mrc", context.getCacheDir());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        return file.getPath();
    }

    @Test
    public void themeZipLoadsAndClockButtonGetsTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String theme = zip(context, "config.xml", "<Config/>",
                "manifest.xml", "<Clock version=\"2\"><Image name=\"bg\"/><Button name=\"clock_button\"/></Clock>");
        assertTrue(MamlUtils.containsConfig(theme));
        Object root = MamlUtils.createScreenElementRoot(MamlUtils.createScreenContext(context, theme));
        assertTrue(MamlUtils.load(root));
        assertEquals("2", MamlUtils.getRawAttr(root, "version"));
        assertTrue(MamlUtils.addListenerOnElement(root, "clock_button", LISTENER));
        assertFalse(MamlUtils.addListenerOnElement(root, "alarm_button", LISTENER));
    }

    @Test
    public void brokenThemesAndMissingLockScreenGiveNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The zip holds neither config.xml nor manifest.xml, so the check and loading must both
        // fail.
        String noManifest = zip(context, "manifest.txt", "x");
        assertFalse(MamlUtils.containsConfig(noManifest));
        // A directory path instead of a zip also gives false.
        assertFalse(MamlUtils.containsConfig(context.getCacheDir().getPath()));
        assertFalse(MamlUtils.load(MamlUtils.createScreenElementRoot(MamlUtils.createScreenContext(context, noManifest))));
        // createScreenElementRoot accepts any object and returns null when it is not a screen
        // context.
        assertNull(MamlUtils.createScreenElementRoot("not a context"));
        // Even with a valid 8x8 bitmap, the snapshot is expected to be null in this environment.
        assertNull(MamlUtils.snapshootLockscreen(context, MamlUtils.BITMAP_COLOR_MODE_LIGHT,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true, 8, 8));
    }
}
