/*
 * Sorts incoming items into one shared Workspace list by kind, inserting each at an index worked
 * out from values the Workspace supplies, so the order depends on those values staying in step
 * with the inserts.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.Utilities;

import java.util.function.Consumer;

class AddItemConsumer implements Consumer<ItemInfo> {
    final Workspace workspace;

    AddItemConsumer(Workspace _workspace) {
        workspace = _workspace;
    }

    public void accept(ItemInfo itemInfo) {
        if (itemInfo instanceof FolderInfo) {
            // Folders go at the index from _access$1500, then _access$1508 is called.
            Workspace._access$1000(workspace).add(Workspace._access$1500(workspace), itemInfo);
            Workspace._access$1508(workspace);
        } else if (itemInfo.itemType == 0) {
            // Example: with a list of 10, _access$1600 giving 2 and _access$1700 giving 3, this
            // app lands at index 10 - 2 - 3 = 5.
            Workspace._access$1000(workspace).add(Workspace._access$1000(workspace).size() - Workspace._access$1600(workspace) - Workspace._access$1700(workspace), itemInfo);
        } else if (Utilities.isHybirdApp(itemInfo)) {
            Workspace._access$1000(workspace).add(Workspace._access$1000(workspace).size() - Workspace._access$1700(workspace), itemInfo);
            Workspace._access$1608(workspace);
        } else {
            Workspace._access$1000(workspace).add(itemInfo);
            Workspace._access$1708(workspace);
        }
    }
}
