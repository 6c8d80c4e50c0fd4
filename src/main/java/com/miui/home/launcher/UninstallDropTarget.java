/*
 * A drop-target button whose label, icon and behaviour all come from its current mode: UNINSTALL,
 * or DELETE, which is the same mode with the delete-shortcut label. Drops and clicks are both
 * handed to the mode; a click passes the shortcuts checked in multi-select. With no mode set,
 * drops are refused and clicks do nothing.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.multiselect.MultiSelectMonitor;

import java.util.ArrayList;
import java.util.List;

public class UninstallDropTarget extends ButtonDropTarget {
    public static final UninstallDropTargetMode UNINSTALL = new UninstallDropTargetMode.Uninstall();
    /**
     * An anonymous subclass of the uninstall mode, so isUninstallMode can tell the two apart by
     * identity.
     */
    public static final UninstallDropTargetMode DELETE = new UninstallDropTargetMode.Uninstall() {
        public int getLabelResId() {
            return R.string.button_cling_del_shortcut;
        }
    };
    private UninstallDropTargetMode mMode;
    private boolean mIsContainUninstallOrDeleteItem;

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new _$$Lambda$UninstallDropTarget$qJxMniHCtauvIobyuPq4h5TVoN8(this));
    }

    void _lambda$onFinishInflate$0$UninstallDropTarget(View view) {
        if (this.mMode == null) {
            return;
        }
        List<ShortcutInfo> checked = new ArrayList<>();
        for (ItemInfo info : MultiSelectMonitor.getMonitor().getCheckedShortcutInfos()) {
            // Every checked item is cast to ShortcutInfo, so multi-select must hold only shortcuts
            // when this button is clicked.
            checked.add((ShortcutInfo) info);
        }
        this.mMode.onClick(Launcher.getLauncher(this), checked);
    }

    public void setMode(UninstallDropTargetMode mode) {
        this.mMode = mode;
        if (mode != null) {
            setText(mode.getLabelResId());
            // Called here so the new mode's icon matches the current wallpaper straight away.
            onWallpaperColorChanged();
        }
    }

    public boolean isUninstallMode() {
        return this.mMode == UNINSTALL;
    }

    public boolean isContainUninstallOrDeleteItem() {
        return this.mIsContainUninstallOrDeleteItem;
    }

    public void setIsContainUninstallOrDeleteItem(boolean isContain) {
        this.mIsContainUninstallOrDeleteItem = isContain;
    }

    @Override
    public void onWallpaperColorChanged() {
        if (this.mMode != null) {
            // On a light status-bar background the mode's light-wallpaper icon is used. The icon
            // sits at the start edge at its own intrinsic size.
            setCompoundDrawablesRelativeWithIntrinsicBounds(WallpaperUtils.hasLightBgForStatusBar() ? this.mMode.getIconResIdLightWallpaper() : this.mMode.getIconResId(), 0, 0, 0);
        }
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return this.mMode != null;
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        // Relies on acceptDrop having returned true, which guarantees a mode is set.
        return this.mMode.onDrop(Launcher.getLauncher(this), this, dragObject);
    }
}
