/*
 * Describes an icon that launch and return-home animations fly from and to. Every method has a
 * default, so implementers override only what differs. The defaults treat the implementing view
 * itself as the icon image, with no radius, size differences or transparent edge, and leave the
 * lifecycle hooks empty.
 */
package com.miui.home.launcher.anim;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public interface LaunchAppAndBackHomeAnimTarget {
    default View getIconImageView() {
        return this instanceof View ? (View) this : null;
    }

    default float getIconRadius() {
        return 0f;
    }

    default Drawable getContentDrawable() {
        View view = getIconImageView();
        return view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
    }

    /**
     * Needs getIconImageView to return a view and gives its window coordinates: a 120x120 view at
     * (40,100) yields Rect(40,100,160,220).
     */
    default Rect getIconImageViewOriginalLocation() {
        View view = getIconImageView();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    default void onLaunchAppAnimStart() {
    }

    default void onEnterHomeAnimFinish() {
    }

    default boolean isBigIcon() {
        return false;
    }

    default int getWidthDiffBetweenImageAndImageView() {
        return 0;
    }

    default int getHeightDiffBetweenImageAndImageView() {
        return 0;
    }

    default int getIconTransparentEdge() {
        return 0;
    }

    default boolean isLauncherView() {
        return true;
    }

    default void onLaunchAppAnimEnd() {
    }

    default void endFolmeAnim() {
    }

    default void onEnterHomeAnimStart() {
    }
}
