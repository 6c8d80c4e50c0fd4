/*
 * A launcher icon view that can take its size from a ScaleIconSizeProvider. When a provider is
 * set, both measure specs become EXACTLY the provider's icon width and height; with no provider,
 * the base view's own measuring is used.
 */
package com.miui.home.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.home.launcher.LauncherIconImageView;
import com.miui.home.launcher.common.ScaleIconSizeProvider;

public class VariableIcon extends LauncherIconImageView {
    private ScaleIconSizeProvider mIconSizeProvider;

    public VariableIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconSizeProvider(ScaleIconSizeProvider provider) {
        this.mIconSizeProvider = provider;
        // A relayout is requested so a new or cleared provider changes the size right away;
        // passing null restores the default sizing.
        requestLayout();
    }

    @Override
    protected int getWidthMeasureSpec(int widthMeasureSpec) {
        if (this.mIconSizeProvider == null) {
            return super.getWidthMeasureSpec(widthMeasureSpec);
        }
        // EXACTLY forces this size whatever the parent offered.
        return MeasureSpec.makeMeasureSpec(this.mIconSizeProvider.getLauncherIconWidth(), MeasureSpec.EXACTLY);
    }

    @Override
    protected int getHeightMeasureSpec(int heightMeasureSpec) {
        if (this.mIconSizeProvider == null) {
            return super.getHeightMeasureSpec(heightMeasureSpec);
        }
        return MeasureSpec.makeMeasureSpec(this.mIconSizeProvider.getLauncherIconHeight(), MeasureSpec.EXACTLY);
    }
}
