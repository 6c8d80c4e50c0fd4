/*
 * Describes an app shortcut that the layout upgrade puts into a folder. Its cell and
 * empty-position updates do nothing, and the only value it writes is the container, which it sets
 * to the folder id it is given.
 */
package com.miui.home.launcher.upgradelayout;

import java.util.Queue;

public class UpgradeFolderFavoriteInfo extends UpgradeFavoriteInfo {

    public UpgradeFolderFavoriteInfo(int position, String className, String packageName) {
        super(position, 0, -1, 0, className, packageName);
    }

    @Override
    protected void updateCellX() {
    }

    @Override
    protected void updateValues(Queue<EmptyPosition> emptyPositionQueue, long newFolderId) {
        mValues.put("container", newFolderId);
    }

    @Override
    protected void updateEmptyPositionQueue(Queue<EmptyPosition> emptyPositionQueue, long[] screenIds, boolean hasAppShortcut) {
    }
}
