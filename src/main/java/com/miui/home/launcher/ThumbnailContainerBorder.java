/*
 * Wraps a thumbnail item and paints an animated background beneath its children. A fold-device or
 * normal animation controller is chosen once, at construction. The ThumbnailContainer child is
 * found after inflation. Background type changes coming from that container, and wallpaper colour
 * changes, are forwarded to the controller, which draws the result during dispatchDraw.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.miui.home.launcher.anim.BackgroundAnimController;
import com.miui.home.launcher.anim.BackgroundType;
import com.miui.home.launcher.anim.DragViewBgAnimContoller;
import com.miui.home.launcher.anim.FoldThumbnailBgAnim;
import com.miui.home.launcher.anim.IBackgroundController;
import com.miui.home.launcher.anim.NormalThumbnailBgAnim;
import com.miui.home.launcher.anim.ThumbnailBackgroundAnimController;
import com.miui.home.launcher.util.DimenUtils1X;

public class ThumbnailContainerBorder extends AutoLayoutThumbnailItem implements WallpaperUtils.WallpaperColorChangedListener, IBackgroundController {

    /**
     * Chosen once by device type and never replaced.
     */
    private final ThumbnailBackgroundAnimController mBackgroundAnimController;
    private ThumbnailContainer mThumbnailContainer;

    public ThumbnailContainerBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (DeviceConfig.isFoldDevice()) {
            mBackgroundAnimController = new FoldThumbnailBgAnim(this);
        } else {
            mBackgroundAnimController = new NormalThumbnailBgAnim(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children so the background sits underneath them.
        drawBackground(canvas);
        super.dispatchDraw(canvas);
    }

    protected void drawBackground(Canvas canvas) {
        mBackgroundAnimController.drawBackground(canvas);
    }

    @Override
    public BackgroundAnimController getBackgroundAnimController() {
        // Only fold devices get a drag-view background controller, built from two colours and a
        // corner radius; other devices get null.
        if (DeviceConfig.isFoldDevice()) {
            DragViewBgAnimContoller dragViewBgAnimContoller =
                    new DragViewBgAnimContoller(getResources().getColor(R.color.gray_55_dark), getResources().getColor(R.color.gray_9b));
            dragViewBgAnimContoller.setBgRadius(DimenUtils1X.getDimensionPixelOffset(getContext(), "edit_mode_thumbnail_bg_radius"));
            return dragViewBgAnimContoller;
        }
        return null;
    }

    public ThumbnailContainer getThumbnailContainer() {
        return mThumbnailContainer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null until inflation finishes.
        mThumbnailContainer = (ThumbnailContainer) findViewById(R.id.thumbnail_container);
    }

    @Override
    public void onWallpaperColorChanged() {
        // Recolours the background to follow the wallpaper.
        mBackgroundAnimController.updateColor();
    }

    /**
     * Called from ThumbnailContainer.updateBackgroundType.
     */
    public void updateBackgroundType(BackgroundType backgroundType, boolean isAnim) {
        mBackgroundAnimController.updateBackground(backgroundType, isAnim);
    }
}
