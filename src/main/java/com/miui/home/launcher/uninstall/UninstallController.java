/*
 * Decides which launcher items may be uninstalled or deleted, asks the user to confirm, and
 * carries it out. showDialog lists the titles. On confirm it runs the burst animation, and only
 * when that ends does it remove each item and ask the package installer to uninstall its package.
 * Any other dismissal makes the items' views visible again. deleteItem removes an item's view and
 * its database row, and announces the removal when accessibility is on.
 */
package com.miui.home.launcher.uninstall;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

public class UninstallController {
    private final Launcher mLauncher;

    public UninstallController(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public static boolean isUninstallValid(ItemInfo item, Context context) {
        // Only application items that are a ShortcutInfo with a package name qualify.
        if (item.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION || !(item instanceof ShortcutInfo) || ((ShortcutInfo) item).getPackageName() == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(((ShortcutInfo) item).getPackageName(), 0);
            // Apps flagged as system are refused; a package that is not installed lands in the
            // catch and also gives false.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDeleteValid(ItemInfo item, Context context) {
        // Any item that is not an application can be deleted; application items never pass.
        return item.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public static AlertDialog showDialog(Launcher launcher, List<ShortcutInfo> items) {
        // An array because the lambdas need effectively final locals, yet the positive click must
        // set the flag.
        boolean[] confirmed = new boolean[1];
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (ShortcutInfo item : items) {
            titles.add(item.getTitle());
        }
        AlertDialog dialog = new AlertDialog.Builder(launcher)
                .setTitle(launcher.getString(R.string.uninstall_dialog_title, TextUtils.join(", ", titles)))
                .setPositiveButton(R.string.button_cling_del_apps, (dialogInterface, which) -> {
                    confirmed[0] = true;
                    // The uninstall waits for the animation's end runnable, which BoomAnimHelper
                    // also runs at once when no icon is visible.
                    BoomAnimHelper.startBoomAnim(launcher, items, () -> {
                        for (ShortcutInfo item : items) {
                            launcher.getUninstallController().uninstallApp(item);
                        }
                    });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialogInterface -> {
                    com.miui.home.launcher.multiselect.MultiSelectMonitor.getMonitor().onShowOrHideUninstallDialog(false);
                    // The dismiss listener also fires after a positive click, so the flag keeps
                    // confirmed items from being shown again.
                    if (!confirmed[0]) {
                        for (ShortcutInfo item : items) {
                            launcher.getUninstallController().restoreItemView(item);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public void deleteItem(ItemInfo item) {
        // MaMl widgets are removed through the launcher and skip every step below.
        if (item instanceof com.miui.home.launcher.maml.MaMlWidgetInfo) { this.mLauncher.removeMaMl((com.miui.home.launcher.maml.MaMlWidgetInfo) item); return; }
        View view = this.mLauncher.getWorkspace().findViewWithTag(item);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A missing view fails the instanceof, so the gadget step is skipped too.
        if (view instanceof com.miui.home.launcher.gadget.Gadget) this.mLauncher.onGadgetDeleted((com.miui.home.launcher.gadget.Gadget) view);
        // The row is removed even when no view was found.
        LauncherModel.deleteItemFromDatabase(this.mLauncher, item);
        com.miui.home.launcher.commercial.preinstall.global.GlobalFolderPreinstallManager.onItemDeleted(this.mLauncher, item);
        android.view.accessibility.AccessibilityManager accessibilityManager = this.mLauncher.getSystemService(android.view.accessibility.AccessibilityManager.class);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            this.mLauncher.getWorkspace().announceForAccessibility(new UninstallController$4(item).get());
        }
    }

    public void uninstallApp(ShortcutInfo item) {
        deleteItem(item);
        // The broadcast intent only names this package; request code 0 and an immutable flag.
        PendingIntent statusReceiver = PendingIntent.getBroadcast(this.mLauncher, 0, new Intent().setPackage(this.mLauncher.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // The item is already off the workspace when the request goes out; the installer reports
        // the result through the pending intent.
        this.mLauncher.getPackageManager().getPackageInstaller().uninstall(item.getPackageName(), statusReceiver.getIntentSender());
    }

    void restoreItemView(ItemInfo item) {
        View view = this.mLauncher.getWorkspace().findViewWithTag(item);
        if (view != null) {
            // Only visibility is restored; an item with no view is ignored.
            view.setVisibility(View.VISIBLE);
        }
    }
}
