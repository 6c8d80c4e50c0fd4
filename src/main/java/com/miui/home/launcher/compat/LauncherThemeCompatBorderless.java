/*
 * Caches icon, title-gap and folder preview sizes for the borderless theme, all in pixels.
 * enableAndResetCache reads them from resources, some by name through DimenUtils1X, and adjusts
 * them for elderly mode and special devices. Every getter only returns its cached field. Until
 * enableAndResetCache runs, all getters return 0. The method must run again after the mode or
 * device configuration changes for the getters to reflect the change.
 */
package com.miui.home.launcher.compat;

import android.content.Context;
import android.content.res.Resources;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.util.DimenUtils1X;

public class LauncherThemeCompatBorderless extends LauncherThemeCompat {
    protected Context mContext;
    private int mFolderPreviewHeight;
    private int mFolderPreviewItemPadding;
    private int mFolderPreviewWidth;
    private int mLauncherIconHeight;
    private int mLauncherIconWidth;
    private int mLauncherPairIconHeight;
    private int mLauncherPairIconWidth;
    private Resources mResource;
    private int mTitleTop;

    /**
     * Only the Resources object is captured here, and every size field stays 0.
     */
    LauncherThemeCompatBorderless(Context context) {
        this.mContext = context;
        this.mResource = context.getResources();
    }

    public void enableAndResetCache() {
        // The title gap starts from the named base value and grows in elderly mode. For example, a
        // base of 10 px plus an offset of 4 px gives 14 px.
        this.mTitleTop = DimenUtils1X.getDimensionPixelSize(this.mContext, "icon_title_margin_top");
        if (LauncherModeController.isElderlyManMode()) {
            this.mTitleTop += this.mResource.getDimensionPixelSize(R.dimen.elderly_man_title_margin_top_offset);
        }
        this.mFolderPreviewWidth = DimenUtils1X.getDimensionPixelSize(this.mContext, "folder_preview_width");
        this.mFolderPreviewHeight = DimenUtils1X.getDimensionPixelSize(this.mContext, "folder_preview_height");
        this.mFolderPreviewItemPadding = this.mResource.getDimensionPixelSize(R.dimen.folder_preview_item_padding);
        // A special device switches both width and height to the horizontal icon dimensions.
        this.mLauncherIconWidth = this.mResource.getDimensionPixelSize(DeviceConfig.isSpecialDevice() ? R.dimen.launcher_horizontal_icon_width_border_less : R.dimen.launcher_icon_width_border_less);
        this.mLauncherIconHeight = this.mResource.getDimensionPixelSize(DeviceConfig.isSpecialDevice() ? R.dimen.launcher_horizontal_icon_height_border_less : R.dimen.launcher_icon_height_border_less);
        // Pair icon sizes do not depend on mode or device.
        this.mLauncherPairIconWidth = this.mResource.getDimensionPixelSize(R.dimen.launcher_pair_icon_width);
        this.mLauncherPairIconHeight = this.mResource.getDimensionPixelSize(R.dimen.launcher_pair_icon_height);
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getLauncherIconWidth() {
        return this.mLauncherIconWidth;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getLauncherIconHeight() {
        return this.mLauncherIconHeight;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getTitleMarginTop() {
        return this.mTitleTop;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getFolderPreviewHeight() {
        return this.mFolderPreviewHeight;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getFolderPreviewWidth() {
        return this.mFolderPreviewWidth;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getFolderPreviewItemPadding() {
        return this.mFolderPreviewItemPadding;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getLauncherPairIconWidth() {
        return this.mLauncherPairIconWidth;
    }

    @Override // com.miui.home.launcher.compat.LauncherThemeCompat
    public int getLauncherPairIconHeight() {
        return this.mLauncherPairIconHeight;
    }
}
