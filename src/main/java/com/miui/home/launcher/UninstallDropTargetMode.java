/*
 * Defines how the uninstall drop target looks and acts: its icons, label, click handling and what
 * happens on a drop. The Uninstall mode accepts only items that can be uninstalled or deleted,
 * routes apps, hybrid apps and other items to different handling, and then schedules the uninstall
 * dialog. bindApplication decides for an app whether the dialog keeps the drag item bound, leaving
 * it pending, or whether it is finished at once.
 */
package com.miui.home.launcher;

import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.hybrid.HybridController;
import com.miui.home.launcher.uninstall.UninstallController;
import com.miui.home.library.compat.LauncherAppsCompat;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class UninstallDropTargetMode {
    /**
     * Shared runnable that opens the uninstall dialog; it checks for a null launcher since it runs
     * later from the view's message queue.
     */
    Runnable mStartUninstallDialogRunnable = () -> {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getDropTargetBar().getUninstallDialogWrapper().startUninstallDialog();
        }
    };

    public static class Uninstall extends UninstallDropTargetMode {
        /**
         * Binds the drag object to the dialog before removing the drag item, the reverse of
         * bindApplication's order, and always returns true so the item stays pending.
         */
        private boolean bindHybirdApp(Launcher launcher, DragObject dragObject) {
            launcher.getDropTargetBar().getUninstallDialogWrapper().getUninstallDialog().bindItem(dragObject);
            launcher.getDropTargetBar().getUninstallDialogWrapper().getUninstallDialog().removeDragItem(dragObject, dragObject.getDragInfo(), false);
            return true;
        }

        public int getIconResId() {
            return R.drawable.delete_shortcut_button_selector;
        }

        public int getIconResIdLightWallpaper() {
            return R.drawable.delete_shortcut_button_selector_light;
        }

        public int getLabelResId() {
            return R.string.button_cling_del_apps;
        }

        public void onClick(Launcher launcher, List<ShortcutInfo> items) {
            // Only items that can be either uninstalled or deleted reach the dialog.
            UninstallController.showDialog(launcher, filterValidatedInfos(items, (item) -> {
                return (UninstallController.isUninstallValid(item, launcher) || UninstallController.isDeleteValid(item, launcher)) ? true : false;
            }));
        }

        public boolean onDrop(Launcher launcher, UninstallDropTarget uninstallDropTarget, DragObject dragObject) {
            ItemInfo dragInfo = dragObject.getDragInfo();
            // Starts as the item's canBeDrop flag, then is overwritten with whether the item
            // should stay pending.
            boolean shouldCheckPending = dragInfo.canBeDrop();
            if (shouldCheckPending && (UninstallController.isUninstallValid(dragInfo, launcher) || UninstallController.isDeleteValid(dragInfo, launcher))) {
                if (dragInfo.itemType == 0) {
                    shouldCheckPending = bindApplication(launcher, dragObject, (ShortcutInfo) dragInfo);
                } else if (Utilities.isHybirdApp(dragInfo)) {
                    HybridController.trackDelete((ShortcutInfo) dragInfo);
                    shouldCheckPending = bindHybirdApp(launcher, dragObject);
                } else {
                    dragObject.getDragView().setVisibility(View.GONE);
                    launcher.getUninstallController().deleteItem(dragInfo);
                    shouldCheckPending = false;
                }
                // Items whose handling returned false are finished now; items bound to the dialog
                // stay pending.
                if (!shouldCheckPending) {
                    dragObject.getDragInfo().finishPending();
                }
                // Removing before posting keeps at most one dialog start queued, even after
                // several quick drops.
                uninstallDropTarget.removeCallbacks(this.mStartUninstallDialogRunnable);
                uninstallDropTarget.post(this.mStartUninstallDialogRunnable);
                return true;
            }
            // Rejected drops fade the drag view out and report false.
            dragObject.getDragView().setForceFadeOut();
            return false;
        }
    }

    public abstract boolean onDrop(Launcher launcher, UninstallDropTarget uninstallDropTarget, DragObject dragObject);

    public abstract int getIconResId();

    public abstract int getIconResIdLightWallpaper();

    public abstract int getLabelResId();

    public abstract void onClick(Launcher launcher, List<ShortcutInfo> list);

    /**
     * Returns a new list holding only the items that pass the predicate, in stream order.
     */
    public static List<ShortcutInfo> filterValidatedInfos(List<ShortcutInfo> list, Predicate<ShortcutInfo> predicate) {
        return Utilities.stream(list).filter(predicate).collect(Collectors.toList());
    }

    /**
     * Three outcomes: with no intent or component the item is deleted from the database; if the
     * activity resolves, the drag item is removed and the dialog bound, returning true; otherwise
     * the drag item is removed with the last flag true. Only the resolving case returns true.
     */
    public boolean bindApplication(Launcher launcher, DragObject dragObject, ShortcutInfo shortcutInfo) {
        if (shortcutInfo.mIntent == null || shortcutInfo.mIntent.getComponent() == null) {
            LauncherModel.deleteItemFromDatabase(launcher, shortcutInfo);
        } else if (LauncherAppsCompat.getInstance(launcher).resolveActivity(shortcutInfo.mIntent, shortcutInfo.getUser()) != null) {
            launcher.getDropTargetBar().getUninstallDialogWrapper().getUninstallDialog().removeDragItem(dragObject, shortcutInfo, false);
            launcher.getDropTargetBar().getUninstallDialogWrapper().getUninstallDialog().bindItem(dragObject);
            return true;
        } else {
            launcher.getDropTargetBar().getUninstallDialogWrapper().getUninstallDialog().removeDragItem(dragObject, shortcutInfo, true);
        }
        return false;
    }
}
