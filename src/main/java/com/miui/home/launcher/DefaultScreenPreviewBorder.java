/*
 * Border for the default-screen preview thumbnail; all background painting and its select
 * animation are delegated to a DefaultScreenBgAnim that holds this view.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miui.home.launcher.anim.BackgroundType;
import com.miui.home.launcher.anim.DefaultScreenBgAnim;

public class DefaultScreenPreviewBorder extends ThumbnailContainerBorder {

    private final DefaultScreenBgAnim mSelectAnimController = new DefaultScreenBgAnim(this);
    private ImageView mHomeImageView;
    private ColorStateList mHomeImageViewColorStateList;

    public DefaultScreenPreviewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        mSelectAnimController.drawBackground(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHomeImageView = findViewById(R.id.miuilite_resource_home_image_view);
        // mutate() gives this view its own drawable state, so changes the animator makes to this
        // background do not spread to other drawables that share its constant state.
        GradientDrawable homeImageViewBackground = (GradientDrawable) mHomeImageView.getBackground().mutate();
        mSelectAnimController.setmHomeIconLayoutBackgroundDrawable(homeImageViewBackground);
    }

    @Override
    public void onWallpaperColorChanged() {
        // Updates this view's home-icon tint first, then lets the animator refresh its own colors.
        updateColor();
        mSelectAnimController.updateColor();
    }

    @Override
    public void updateBackgroundType(BackgroundType type, boolean fromUs) {
        // The home image shows as selected only for the DEFAULT type; fromUs is passed unchanged
        // to the animator.
        mHomeImageView.setSelected(type == BackgroundType.DEFAULT);
        mSelectAnimController.updateBackground(type, fromUs);
    }

    protected void updateColor() {
        int backgroundTintListRes;
        // The tint list is chosen by whether a light wallpaper is applied.
        if (WallpaperUtils.hasAppliedLightWallpaper()) {
            backgroundTintListRes = R.color.default_screen_preview_select_background_light;
        } else {
            backgroundTintListRes = R.color.default_screen_preview_select_background;
        }
        mHomeImageViewColorStateList = getResources().getColorStateList(backgroundTintListRes);
        // The list is stored even before inflation, but is applied only once the home image view
        // exists.
        if (mHomeImageView != null) {
            mHomeImageView.setImageTintList(mHomeImageViewColorStateList);
        }
    }
}
