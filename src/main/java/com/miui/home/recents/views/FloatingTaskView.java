/*
 * Builds a placeholder over the launcher's decor view while a split is set up: the task thumbnail
 * crops to fill it and the icon sits centred on top. It takes half the screen, on the side given
 * by the stage position. Creating it stores its side and its bounds in static fields that the two
 * static getters read back later. removeView detaches it from the same decor view it was added to.
 */
package com.miui.home.recents.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.home.launcher.Launcher;

public class FloatingTaskView extends FrameLayout {
    private final ViewGroup mParent;
    /**
     * Static, so the last placeholder's side and bounds can be read without a reference to it;
     * each new creation overwrites them.
     */
    private static boolean sOnRight;
    private static final android.graphics.RectF sRectF = new android.graphics.RectF();

    private FloatingTaskView(Launcher launcher, ViewGroup parent) {
        super(launcher);
        this.mParent = parent;
    }

    public static FloatingTaskView getFloatingTaskView(Launcher launcher, Bitmap thumbnail, Drawable icon, int stagePosition) {
        ViewGroup parent = (ViewGroup) launcher.getWindow().getDecorView();
        FloatingTaskView view = new FloatingTaskView(launcher, parent);
        ImageView thumbnailView = new ImageView(launcher);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setImageBitmap(thumbnail);
        view.addView(thumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView iconView = new ImageView(launcher);
        iconView.setImageDrawable(icon);
        view.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The placeholder takes the half of the screen the first app will take: 0 top or left, 1 bottom or right.
        boolean landscape = parent.getWidth() > parent.getHeight();
        LayoutParams lp = landscape
                ? new LayoutParams(parent.getWidth() / 2, LayoutParams.MATCH_PARENT, stagePosition == 1 ? Gravity.RIGHT : Gravity.LEFT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, parent.getHeight() / 2, stagePosition == 1 ? Gravity.BOTTOM : Gravity.TOP);
        parent.addView(view, lp);
        // Only landscape with stage 1 counts as right; a portrait bottom placement still reads as
        // not on the right.
        sOnRight = stagePosition == 1 && landscape;
        if (landscape) {
            // The bounds match the layout params. For example, a 2400x1080 landscape parent with
            // stage 1 gives lp.width 1200 and bounds (1200,0,2400,1080).
            sRectF.set(stagePosition == 1 ? parent.getWidth() - lp.width : 0, 0, stagePosition == 1 ? parent.getWidth() : lp.width, parent.getHeight());
        } else {
            sRectF.set(0, stagePosition == 1 ? parent.getHeight() - lp.height : 0, parent.getWidth(), stagePosition == 1 ? parent.getHeight() : lp.height);
        }
        return view;
    }

    public void removeView() {
        this.mParent.removeView(this);
    }

    public static boolean isFloatingTaskViewOnRight() {
        return sOnRight;
    }

    public static android.graphics.RectF getFloatingTaskViewRectF() {
        // Returns a copy, so callers cannot change the stored bounds.
        return new android.graphics.RectF(sRectF);
    }
}
