/*
 * A shortcut's icon view, bound to a ShortcutInfo or AppInfo held in its tag. Many members read
 * that tag and assume its type. It adds drop-to-make-folder handling, a lazily built edit check
 * box overlay, and back-to-home animation hooks that hide the image and later restore the icon
 * from the tag through one cancellable posted runnable. A static switch shared by every icon
 * starts animated icon drawables when they are set. After a pending display, children are shown
 * again on the next draw.
 */
package com.miui.home.launcher;

import java.util.List;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ShortcutIcon extends ItemIcon implements com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget, IBackAnimView {
    public ShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShortcutIcon createShortcutIcon(int resId, Launcher launcher, ViewGroup parent) {
        // attachToRoot is false, so the caller adds the view; the resource's root must be a
        // ShortcutIcon or the cast fails.
        return (ShortcutIcon) LayoutInflater.from(launcher).inflate(resId, parent, false);
    }

    /**
     * Makes the launcher handle clicks and long clicks; bindAppInfo sets the same fields but no
     * listeners.
     */
    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        setTag(info);
        setTitle(info.getTitle());
        setIcon(info.getIconDrawable());
        setNewInstalledIndicator(info.isNewInstalled());
        setOnClickListener(launcher);
        setOnLongClickListener(launcher);
    }

    public int getIconTransparentEdge() {
        return DeviceConfig.getIconImageViewPadding();
    }

    public void updateSizeOnIconSizeChanged() {
        // Requires a ShortcutInfo tag; the drawable is set again from the info and layout
        // requested so the new size applies.
        setIcon(((ShortcutInfo) getTag()).getIconDrawable());
        requestLayout();
    }

    public boolean isBigIcon() {
        return false;
    }

    public int getWidthDiffBetweenImageAndImageView() {
        return 0;
    }

    public int getHeightDiffBetweenImageAndImageView() {
        return 0;
    }

    public boolean needChangeIconAlpha() {
        return false;
    }

    public boolean isShownCheckBox() {
        return true;
    }

    public void onLaunchAppAnimStart() {
    }

    public int getSpanX() {
        return ((ItemInfo) getTag()).spanX;
    }

    public boolean acceptDrop(DragObject dragObject) {
        // Only another shortcut is accepted; the tag is compared by reference, so an icon never
        // accepts its own info.
        return dragObject.getDragInfo() instanceof ShortcutInfo && dragObject.getDragInfo() != getTag();
    }

    public boolean onDrop(DragObject dragObject) {
        // False when the drop is refused or createUserFolder returns null.
        return acceptDrop(dragObject) && Launcher.getLauncher(getContext()).getWorkspace().createUserFolder((ShortcutInfo) dragObject.getDragInfo(), this) != null;
    }
    public void bindAppInfo(Launcher launcher, AppInfo info) {
        setTag(info);
        setTitle(info.getTitle());
        setIcon(info.getIconDrawable());
        setNewInstalledIndicator(info.isNewInstalled());
    }

    public void setTextColor(int color) {
        this.mTitle.setTextColor(color);
    }

    public void setIconImageView(Drawable icon, Drawable foreground) {
        setIcon(icon);
        this.mIconImageView.setForeground(foreground);
    }


    public void onProgressStatusChanged() {
    }

    public void onIconRemoved() {
    }

    public void onIconSetNull() {
    }

    public void stopLoading() {
        Drawable icon = this.mIconImageView.getDrawable();
        // Only an Animatable drawable, as started by setIcon, has anything to stop.
        if (icon instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) icon).stop();
        }
    }

    public interface ShortcutIconContainer {
        List<ShortcutIcon> getCurrentShowShortcutIcons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getTag() instanceof ShortcutInfo) {
            // Paired with onDetachedFromWindow, so the monitor hears visible and invisible for the
            // same ShortcutInfo.
            com.miui.home.launcher.operationicon.MarketCustomizeIconVisibleMonitor.Companion.getInstance().onShortcutVisible((ShortcutInfo) getTag());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getTag() instanceof ShortcutInfo) {
            com.miui.home.launcher.operationicon.MarketCustomizeIconVisibleMonitor.Companion.getInstance().onShortcutInVisible((ShortcutInfo) getTag());
        }
    }
    /**
     * Holds the one pending back-animation reset, or null when none is queued.
     */
    private Runnable mResetBackAnimRunnable;

    public boolean isCrop() {
        return getIconImageView().getScaleType() == android.widget.ImageView.ScaleType.CENTER_CROP;
    }

    public int getIconImageViewWidth() {
        return getIconImageView().getWidth();
    }

    public boolean isverticalShape() {
        return getIconImageView().getHeight() > getIconImageView().getWidth();
    }

    public boolean isVerticalClip() {
        Drawable drawable = getIconImageView().getDrawable();
        // Compares aspect ratios by cross-multiplying to avoid division: a 100×200 drawable in a
        // 100×100 view gives 200·100 > 100·100, so it is taller than the view. The zero checks
        // keep an unmeasured view or empty drawable from answering true.
        return drawable != null && drawable.getIntrinsicWidth() > 0 && getIconImageView().getWidth() > 0
                && drawable.getIntrinsicHeight() * getIconImageView().getWidth() > getIconImageView().getHeight() * drawable.getIntrinsicWidth();
    }

    public com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable getLayerAdaptiveIconDrawable() {
        Drawable drawable = getIconImageView().getDrawable();
        return drawable instanceof com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable ? (com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable) drawable : null;
    }

    public void changeToFancyDrawable() {
        Drawable icon = getTag() instanceof ShortcutInfo ? ((ShortcutInfo) getTag()).getIconDrawable() : null;
        // Only swaps when the info's drawable is a fancy drawable not already shown; the swap is
        // posted, not done in the caller's frame.
        if (com.miui.home.launcher.graphics.drawable.FancyDrawableCompat.isInstance(icon) && getIconImageView().getDrawable() != icon) {
            post(() -> setIcon(icon));
        }
    }

    public void resetPendingBackAnim() {
        // Cancels a queued reset, so it cannot restore the icon after a new back animation has
        // begun.
        if (this.mResetBackAnimRunnable != null) {
            removeCallbacks(this.mResetBackAnimRunnable);
            this.mResetBackAnimRunnable = null;
        }
    }

    public void postResetBackAnim(Runnable afterReset) {
        resetPendingBackAnim();
        // Clears the field first, so a later resetPendingBackAnim does not try to remove a
        // runnable that already ran.
        this.mResetBackAnimRunnable = () -> {
            this.mResetBackAnimRunnable = null;
            if (getTag() instanceof ShortcutInfo) {
                setIcon(((ShortcutInfo) getTag()).getIconDrawable());
            }
            // afterReset runs only after the icon has been restored from the tag.
            if (afterReset != null) {
                afterReset.run();
            }
        };
        post(this.mResetBackAnimRunnable);
    }


    public ShortcutInfo getShortcutInfo() {
        return getTag() instanceof ShortcutInfo ? (ShortcutInfo) getTag() : null;
    }

    public void bindShortcutInfo(Launcher launcher, ShortcutInfo info, ViewGroup parent) {
        updateInfo(launcher, info);
    }

    private com.miui.home.launcher.view.EditCheckBoxDrawable mEditCheckBoxDrawable;

    public com.miui.home.launcher.view.EditCheckBoxDrawable getEditCheckBoxDrawable() {
        return this.mEditCheckBoxDrawable;
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Before the first activation, a false call does nothing, so no overlay is made for icons
        // never checked.
        if (!isShownCheckBox() || (this.mEditCheckBoxDrawable == null && !activated)) {
            return;
        }
        if (this.mEditCheckBoxDrawable == null) {
            // The check box is a square a third of the icon width in the top-right corner: width
            // 120 gives size 40 and bounds (80, 0, 120, 40). Bounds are set once, at creation.
            int size = this.mIconImageView.getWidth() / 3;
            this.mEditCheckBoxDrawable = new com.miui.home.launcher.view.EditCheckBoxDrawable(getContext());
            this.mEditCheckBoxDrawable.setBounds(this.mIconImageView.getWidth() - size, 0, this.mIconImageView.getWidth(), size);
            this.mIconImageView.getOverlay().add(this.mEditCheckBoxDrawable);
        }
        this.mEditCheckBoxDrawable.setChecked(activated);
    }

    public android.graphics.Rect getIconLocation() {
        int[] loc = new int[2];
        this.mIconImageView.getLocationOnScreen(loc);
        // Screen coordinates of the image view itself, not of the whole icon with its title.
        return new android.graphics.Rect(loc[0], loc[1], loc[0] + this.mIconImageView.getWidth(), loc[1] + this.mIconImageView.getHeight());
    }

    public Drawable getBackAnimPreviewDrawable() {
        return this.mIconImageView.getDrawable();
    }

    public void onBackAnimStart() {
        // A queued reset is dropped so it cannot swap the icon while the animation is showing.
        resetPendingBackAnim();
        this.mIconImageView.setVisibility(INVISIBLE);
    }

    public void onBackAnimStop() {
        this.mIconImageView.setVisibility(VISIBLE);
    }

    public void updateBackAnim(String event) {
        com.miui.launcher.utils.MamlUtils.notifyBackHome(this.mIconImageView.getDrawable(), event);
    }

    public void resetBackAnim() {
        postResetBackAnim(null);
    }

    public boolean isPairIcon() {
        return getShortcutInfo() != null && getShortcutInfo().isPairIcon();
    }

    /**
     * Shared by every ShortcutIcon in the process, not per icon.
     */
    private static boolean sEnableLoadingAnim;

    // from a folder's opening on, an icon still loading (an animated drawable) plays its animation
    public static void setEnableLoadingAnim(boolean enable) {
        sEnableLoadingAnim = enable;
    }

    @Override
    public void setIcon(Drawable icon) {
        super.setIcon(icon);
        // stopLoading is the counterpart that stops the animation.
        if (sEnableLoadingAnim && icon instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) icon).start();
        }
    }

    private boolean mShowAllChildWhenDraw;

    // the children hidden while the icon was pending show again with its next draw
    public void showAllChildViewWhenDrawChild() {
        // invalidate forces a draw, so drawChild sees the flag.
        this.mShowAllChildWhenDraw = true;
        invalidate();
    }

    @Override
    protected boolean drawChild(android.graphics.Canvas canvas, android.view.View child, long drawingTime) {
        // The flag is taken by the first child drawn; the visibility change is posted instead of
        // done during the draw pass.
        if (this.mShowAllChildWhenDraw) {
            this.mShowAllChildWhenDraw = false;
            post(new _$$Lambda$ShortcutIcon$IY8FHi9G3qiaQGT2E8lpz3MCfmE(this));
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Makes every child visible, whatever each was before.
     */
    public static void _lambda$IY8FHi9G3qiaQGT2E8lpz3MCfmE(ShortcutIcon shortcutIcon) {
        for (int i = 0; i < shortcutIcon.getChildCount(); i++) {
            shortcutIcon.getChildAt(i).setVisibility(VISIBLE);
        }
    }
}
