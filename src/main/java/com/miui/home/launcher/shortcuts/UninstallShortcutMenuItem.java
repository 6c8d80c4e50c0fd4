/*
 * A system menu entry titled "uninstall" that opens the uninstall dialog for the shortcut bound to
 * the launcher's shortcut menu layer. It is offered only when UninstallController allows
 * uninstalling the item and the Sosc event is not split.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.uninstall.UninstallController;

import java.util.Collections;

public class UninstallShortcutMenuItem extends SystemShortcutMenuItem {
    public UninstallShortcutMenuItem() {
        setShortTitle(Application.getInstance().getString(R.string.uninstall));
        setIconDrawable(Application.getInstance().getDrawable(R.drawable.quick_drawer_disable_mode_icon));
    }

    public boolean isValid(ItemInfo info) {
        return UninstallController.isUninstallValid(info, Application.getLauncher()) && !LauncherSoscController.getInstance().getSoscEvent().isSoscSplit();
    }

    public android.view.View.OnClickListener getOnClickListener() {
        // One shared listener instance is returned. The static handler keeps no per-entry state
        // and reads its target from the launcher.
        return UninstallShortcutMenuItemClickListener.INSTANCE;
    }

    static void _lambda$getOnClickListener$0(View v) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
            // Only ShortcutInfo targets proceed; any other bound item, null included, leaves the
            // menu open and does nothing.
            if (info instanceof ShortcutInfo) {
                launcher.hideShortcutMenuWithoutAnim();
                // The menu is hidden before the dialog is shown, and the dialog receives a
                // one-element list holding the bound shortcut. The click is recorded as
                // "uninstall" afterwards.
                UninstallController.showDialog(launcher, Collections.singletonList((ShortcutInfo) info));
                SystemShortcutMenuItem.onMenuItemClick(info, "uninstall");
            }
        }
    }
}
