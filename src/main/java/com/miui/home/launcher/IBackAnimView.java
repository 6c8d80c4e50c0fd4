/*
 * Declares what a view must expose to take part in a back animation: lifecycle hooks, screen
 * position, size, preview drawable, icon bounds, translation setters and tag.
 */
package com.miui.home.launcher;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public interface IBackAnimView extends LauncherAble {
    void onBackAnimStart();

    void onBackAnimStop();

    void updateBackAnim(String cur_effect_type);

    void resetBackAnim();

    void getLocationOnScreen(int loc[]);

    int getMeasuredHeight();

    int getMeasuredWidth();

    Drawable getBackAnimPreviewDrawable();

    Rect getIconLocation();

    void setTranslationX(float v);

    void setTranslationY(float v);

    Object getTag();
}
