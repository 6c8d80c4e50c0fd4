/*
 * A system menu entry titled "edit" that opens the edit page for the item bound to the launcher's
 * shortcut menu layer. It is offered only when WidgetManagerUtils reports an edit entry for the
 * item and the Sosc event is not split.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.common.WidgetManagerUtils;

public class EditShortcutMenuItem extends SystemShortcutMenuItem {
    public EditShortcutMenuItem() {
        setShortTitle(Application.getInstance().getString(R.string.edit));
        setIconDrawable(Application.getInstance().getDrawable(R.drawable.edit_icon));
    }

    public boolean isValid(ItemInfo itemInfo) {
        // Both conditions must hold; if isSoscSplit is true, the entry is invalid even for
        // editable items.
        return WidgetManagerUtils.hasEditEntry(Application.getLauncher(), itemInfo) && !LauncherSoscController.getInstance().getSoscEvent().isSoscSplit();
    }

    public android.view.View.OnClickListener getOnClickListener() {
        return this::onEditClick;
    }

    private void onEditClick(View v) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            // The target comes from the menu layer's bound item, not from the clicked view. A
            // missing launcher or a null bound item ends the click with no effect.
            ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
            if (info != null) {
                // The menu is hidden without animation before the edit page opens. The click is
                // then recorded as "edit", and extra widget analytics, labeled with this entry's
                // title text, are sent only for MIUIWidgetBasicInfo items.
                launcher.hideShortcutMenuWithoutAnim();
                WidgetManagerUtils.openEditPage(launcher, info);
                SystemShortcutMenuItem.onMenuItemClick(info, "edit");
                if (info instanceof MIUIWidgetBasicInfo) {
                    AnalyticalDataCollector.trackClickWidgetMenuItem(launcher, (MIUIWidgetBasicInfo) info, getShortTitle().toString());
                }
            }
        }
    }
}
