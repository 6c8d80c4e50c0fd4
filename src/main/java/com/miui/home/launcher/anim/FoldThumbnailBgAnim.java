/*
 * Thumbnail background that draws at half strength for FOLD_AFFILIATED, a type the parent class
 * hides.
 */
package com.miui.home.launcher.anim;

import android.view.View;

public class FoldThumbnailBgAnim extends NormalThumbnailBgAnim {
    public FoldThumbnailBgAnim(View view) {
        super(view);
    }

    @Override
    protected float getTargetAlpha(BackgroundType backgroundType) {
        return backgroundType == BackgroundType.FOLD_AFFILIATED ? 0.5f : super.getTargetAlpha(backgroundType);
    }
}
