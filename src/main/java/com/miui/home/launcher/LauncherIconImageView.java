/*
 * Image view whose measured size is always the launcher's current icon width and height, whatever
 * size the parent offers. onMeasure swaps both incoming specs for exact ones taken from the icon
 * size provider, and the two hooks let a subclass use the parent's specs instead.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miui.home.R;

public class LauncherIconImageView extends ImageView {
    public LauncherIconImageView(Context context) {
        super(context);
    }

    public LauncherIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The incoming spec is ignored here; a subclass may override this to honour it.
     */
    protected int getWidthMeasureSpec(int widthMeasureSpec) {
        return MeasureSpec.makeMeasureSpec(com.miui.home.launcher.common.LauncherIconSizeProvider.getInstance().getLauncherIconWidth(), MeasureSpec.EXACTLY);
    }

    protected int getHeightMeasureSpec(int heightMeasureSpec) {
        return MeasureSpec.makeMeasureSpec(com.miui.home.launcher.common.LauncherIconSizeProvider.getInstance().getLauncherIconHeight(), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(getWidthMeasureSpec(widthMeasureSpec), getHeightMeasureSpec(heightMeasureSpec));
    }
}
