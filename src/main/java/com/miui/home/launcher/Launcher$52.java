/*
 * Opens a folder. Nothing happens if the folder host from _access$2300 is already open, and a
 * showing shortcut menu is only dismissed. Otherwise the folder is bound, opened and animated, and
 * blur, launch count and back-gesture state are updated afterwards.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.BlurUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.folder.FolderAnimHelper;
import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;
import com.miui.home.launcher.wallpaper.WallpaperManagerCompat;
import com.miui.home.recents.AnimatorDurationScaleHelper;

class Launcher$52 implements Runnable {
    final Launcher this$0;
    final FolderInfo val$folderInfo;

    Launcher$52(Launcher launcher, FolderInfo folderInfo) {
        this.this$0 = launcher;
        this.val$folderInfo = folderInfo;
    }

    /**
     * Builds the accessibility announcement from string resource 2131820669, with the folder title
     * as its format argument.
     */
    public String _lambda$run$0$Launcher$52(FolderInfo folderInfo) {
        return this.this$0.getString(2131820669, new Object[]{folderInfo.getTitle(this.this$0)});
    }

    public void run() {
        Utilities.cancelTouchEvent(Launcher._access$1800(this.this$0));
        if (!Launcher._access$2300(this.this$0).isOpened()) {
            // A tap while the shortcut menu is showing closes the menu with reason
            // click_outside_of_menu and leaves the folder closed.
            if (this.this$0.isInShortcutMenuState()) {
                this.this$0.cancelShortcutMenu(7, new CancelShortcutMenuReason("click_outside_of_menu"));
                return;
            }
            WallpaperManagerCompat.getInstance(Application.getInstance()).sendWallPaperCommand("action_open_folder", Launcher._access$1800(this.this$0).getWindowToken());
            Launcher._access$6700(this.this$0);
            Launcher._access$1800(this.this$0).getCurrentCellLayout().getOnLongClickAgent().cancelCustomziedLongPress();
            Launcher._access$6802(this.this$0, false);
            ShortcutIcon.setEnableLoadingAnim(true);
            // bind comes before open, so open works with this folderInfo.
            Launcher._access$2300(this.this$0).bind(this.val$folderInfo);
            Launcher._access$2300(this.this$0).open();
            Utilities.announceForAccessibility(new _$$Lambda$Launcher$52$futi_Vdvi_GOlnOAsKD9MdhVqII(this, this.val$folderInfo));
            this.this$0.updateStatusBarClock();
            // With animations off, the folder is reset and _access$2600 runs at once, the same
            // step Launcher$16 runs when an animation ends. Otherwise the spring from _access$6900
            // runs from 0 to 1 with open damping and response.
            if (AnimatorDurationScaleHelper.isCloseAnimator()) {
                Launcher._access$2300(this.this$0).getFolder().resetFolder();
                Launcher._access$2600(this.this$0);
            } else {
                Launcher._access$6900(this.this$0).setDampingResponse(FolderAnimHelper.Companion.getFolderAnimDampingOpen(true), FolderAnimHelper.Companion.getFolderAnimResponseOpen(true));
                Launcher._access$6900(this.this$0).setStartEnd(0.0f, 1.0f);
                Launcher._access$6900(this.this$0).start();
                Launcher._access$7000(this.this$0, this.val$folderInfo, true);
                Launcher._access$7100(this.this$0, true);
            }
            // Launch flags and count are updated only outside editing; while editing, blur is
            // applied only when _access$4400 returns 9.
            if (!this.this$0.isInEditing()) {
                this.val$folderInfo.onLaunch();
                LauncherModel.updateItemFlagAndLaunchCount(this.this$0, this.val$folderInfo);
                BlurUtils.fastBlurWhenOpenOrCloseFolder(this.this$0, true);
            } else if (Launcher._access$4400(this.this$0) == 9) {
                BlurUtils.fastBlurWhenOpenOrCloseFolder(this.this$0, true);
            }
            this.this$0.notifyBackGestureStatus();
        }
    }
}
