/*
 * Plays the uninstall burst over the icons of the given shortcuts. startBoomAnim defers the work
 * to a later pass of the drag layer's queue. doBoomAnim then keeps only items whose icon is laid
 * out, copies each icon into a bitmap, places it in drag-layer coordinates and gives it to a
 * BoomByFolmeAnimator with its index and the total count. One SoundPoolHelper is created lazily
 * and shared by every burst.
 */
package com.miui.home.launcher.uninstall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.sound.SoundPoolHelper;

import java.util.ArrayList;
import java.util.List;

public class BoomAnimHelper {
    /**
     * Created on the first burst with the application context rather than the activity, then
     * reused by later ones.
     */
    private static SoundPoolHelper sSoundPoolHelper;

    // the icons of shortcutInfos burst on the next frame; animEndRunnable runs once when the last burst ends
    public static void startBoomAnim(Launcher launcher, List<ShortcutInfo> shortcutInfos, Runnable animEndRunnable) {
        launcher.getDragLayer().post(new BoomAnimHelper$3(launcher, shortcutInfos, animEndRunnable));
    }

    static void doBoomAnim(Launcher launcher, List<ShortcutInfo> shortcutInfos, Runnable animEndRunnable) {
        DragLayer dragLayer = (DragLayer) launcher.getDragLayer();
        List<View> views = new ArrayList<>();
        for (ShortcutInfo info : shortcutInfos) {
            View view = launcher.getWorkspace().findViewWithTag(info);
            // For a ShortcutIcon only the image is measured, not its label.
            View icon = view instanceof ShortcutIcon ? ((ShortcutIcon) view).getIconImageView() : view;
            // Items with no view or an unmeasured icon are skipped, since a bitmap of zero width
            // or height cannot be created.
            if (icon != null && icon.getWidth() > 0 && icon.getHeight() > 0) {
                views.add(view);
            }
        }
        if (views.isEmpty()) {
            // With nothing to animate, the end runnable still runs, at once, so callers always get
            // it.
            animEndRunnable.run();
            return;
        }
        if (sSoundPoolHelper == null) {
            sSoundPoolHelper = new SoundPoolHelper(launcher.getApplicationContext(), new int[]{R.raw.uninstall_delete});
        }
        BoomByFolmeAnimator[] animators = new BoomByFolmeAnimator[views.size()];
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            View icon = view instanceof ShortcutIcon ? ((ShortcutIcon) view).getIconImageView() : view;
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(bitmap));
            int[] iconLocation = new int[2];
            int[] layerLocation = new int[2];
            icon.getLocationInWindow(iconLocation);
            dragLayer.getLocationInWindow(layerLocation);
            // Window coordinates minus the layer's origin give the icon's place inside the drag
            // layer: an icon at (300, 900) on a layer at (0, 80) lands at (300, 820).
            iconLocation[0] -= layerLocation[0];
            iconLocation[1] -= layerLocation[1];
            animators[i] = new BoomByFolmeAnimator(dragLayer, bitmap, iconLocation, views.size(), i);
        }
        Object lastTag = animators[animators.length - 1].getToTag();
        for (int i = 0; i < animators.length; i++) {
            // A single burst and a group get different listeners; a group listener also gets each
            // burst's share of the count, 0.25 for four icons.
            if (animators.length == 1) {
                animators[i].setListener(new BoomAnimHelper$1(animators[i], sSoundPoolHelper, animEndRunnable));
            } else {
                animators[i].setListener(new BoomAnimHelper$2(animators[i], sSoundPoolHelper, 1.0f / animators.length, lastTag, animEndRunnable));
            }
            // Each view gets its own disappear animation, paired with its animator.
            new BoomAnimHelper$DisappearValueAnim(views.get(i), animators[i]).start();
        }
    }
}
