/*
 * Starts the launcher through a HOME intent after installing five apps, then drains the background
 * looper and then the main looper so loading finishes. It checks that the activity registered
 * itself and that the five app icons sit on screen 0. It then draws the decor view into a PNG and
 * writes a depth-first, indented text dump of the view tree. Both files go to the directory named
 * by the system property launcher.out, which defaults to target.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: the Launcher as the HOME intent starts it; writes its screen and view tree under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp")
public class LauncherStartTest {

    @Test
    public void homeIntentShowsHomeScreen() throws IOException {
        // The device's apps, as a phone has them installed.
        for (String app : new String[]{"Phone", "Messages", "Camera", "Gallery", "Settings"}) {
            // Each app gets the package com.example plus its lower-cased name, for example
            // com.example.phone; the later count of 5 depends on these five installs.
            HomeScreenTest.install("com.example." + app.toLowerCase(), app);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setClassName("com.miui.home", Launcher.class.getName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views are laid out before they are measured and drawn.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        assertSame(launcher, Application.getLauncher());
        assertNotNull(launcher.findViewById(R.id.drag_layer));
        assertSame(launcher.getWorkspace(), launcher.findViewById(R.id.workspace));
        // The background looper is drained first because loading runs there and posts its results
        // to the main looper, which is idled next.
        Shadows.shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        // Screen 0 is expected to hold exactly one child per installed app.
        assertEquals(5, launcher.getWorkspace().getCellLayoutById(0).getChildCount());

        View root = launcher.getWindow().getDecorView();
        File out = new File(System.getProperty("launcher.out", "target"));
        // The result of mkdirs is ignored, so an existing directory is fine.
        out.mkdirs();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "launcher-screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (FileWriter dump = new FileWriter(new File(out, "launcher-views.txt"))) {
            dump(root, "", dump);
        }
    }

    /**
     * Writes one line per view with its class, id entry name, bounds within its parent, a hidden
     * marker and any text, then recurses into the children with two more spaces of indent.
     */
    private static void dump(View view, String indent, FileWriter out) throws IOException {
        // Views without an id get no id part, since resolving NO_ID to an entry name would throw.
        String id = view.getId() == View.NO_ID ? "" : " id/" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // "hidden" marks INVISIBLE and GONE views alike, because only VISIBLE suppresses it.
        out.write(indent + view.getClass().getName() + id + " [" + view.getLeft() + "," + view.getTop() + ","
                + view.getRight() + "," + view.getBottom() + "]" + (view.getVisibility() == View.VISIBLE ? "" : " hidden")
                + text + "\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
