/*
 * Base for the text buttons of the drag drop-target bar. The active flag set through setActive
 * decides both visibility and whether drops are accepted. The selected state follows a drag
 * entering and leaving the button, and subclasses handle the drop itself and wallpaper colour
 * changes.
 */
package com.miui.home.launcher;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public abstract class ButtonDropTarget extends TextView implements DropTarget {
    public static final TimeInterpolator sInterpolator = new DecelerateInterpolator(1.5f);
    protected DropTargetBar mDropTargetBar;
    /**
     * Kept apart from visibility so that showIfNeed can restore a button that was hidden while
     * still active.
     */
    private boolean mActive;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDropTargetBar(DropTargetBar dropTargetBar) {
        this.mDropTargetBar = dropTargetBar;
    }

    public boolean isActive() {
        return this.mActive;
    }

    public void setActive(boolean active) {
        this.mActive = active;
        // Inactive targets become INVISIBLE rather than GONE, so they keep their space in the bar.
        setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    public void showIfNeed() {
        if (this.mActive && getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void setPaddingTop() {
        // The top padding clears the status bar only outside multi-window mode; in multi-window it
        // is zero.
        setPadding(getPaddingLeft(), Launcher.getLauncher(this).isInMultiWindowMode() ? 0 : DeviceConfig.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
    }

    public abstract void onWallpaperColorChanged();

    @Override
    public boolean isDropEnabled() {
        return this.mActive;
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        // The selected state drives the button's highlight while a drag is over it, and onDragExit
        // clears it.
        setSelected(true);
    }

    @Override
    public void onDragOver(DragObject dragObject) {
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        setSelected(false);
    }

    @Override
    public void onDropCompleted() {
    }

    @Override
    public View getHitView() {
        return this;
    }
}
