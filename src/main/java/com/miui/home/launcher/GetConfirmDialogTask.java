/*
 * apply reads the items from the wrapper's uninstall dialog at the moment it is called, not at
 * construction, and compares them with the device administrators active at that moment.
 */
package com.miui.home.launcher;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import java.util.List;
import java.util.function.Function;

/**
 * Counts the items whose app is an active device administrator, which cannot be removed as they
 * are; -1 when there is none.
 */
public class GetConfirmDialogTask implements Function<Void, Integer> {
    private final UninstallDialogWrapper mUninstallDialogWrapper;

    public GetConfirmDialogTask(UninstallDialogWrapper uninstallDialogWrapper) {
        this.mUninstallDialogWrapper = uninstallDialogWrapper;
    }

    public Integer apply(Void param) {
        // A null admin list skips the loop, so the result is -1.
        List<ComponentName> admins = Application.getInstance().getSystemService(DevicePolicyManager.class).getActiveAdmins();
        int count = 0;
        if (admins != null) {
            for (ShortcutInfo info : this.mUninstallDialogWrapper.getUninstallDialog().getAllInfos()) {
                for (ComponentName admin : admins) {
                    if (admin.getPackageName().equals(info.getPackageName())) {
                        count++;
                        // The break counts each item at most once, even if several admin
                        // components share its package; for example, three items of which two
                        // belong to admin packages give 2.
                        break;
                    }
                }
            }
        }
        return count == 0 ? -1 : count;
    }
}
