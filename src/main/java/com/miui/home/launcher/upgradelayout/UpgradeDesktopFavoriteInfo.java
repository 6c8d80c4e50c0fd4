/*
 * Desktop icon variant of the favorite upgrade: it leaves the base values as they are and, when no
 * shortcut row was written, queues its one cell as free.
 */
package com.miui.home.launcher.upgradelayout;

import java.util.Queue;

public class UpgradeDesktopFavoriteInfo extends UpgradeFavoriteInfo {

    public UpgradeDesktopFavoriteInfo(int cellX, int cellY, long screen, long container,
            String className, String packageName) {
        super(cellX, cellY, screen, container, className, packageName);
    }

    @Override
    public void parse(UpgradeLayoutContext context) {
        super.parse(context);
    }

    /**
     * Empty: desktop icons keep the cell, container and screen already stored by the base parse.
     */
    @Override
    protected void updateValues(Queue<EmptyPosition> emptyPositionQueue, long newFolderId) {
    }

    @Override
    protected void updateEmptyPositionQueue(Queue<EmptyPosition> emptyPositionQueue,
            long[] screenIds, boolean hasAppShortcut) {
        if (!hasAppShortcut) {
            emptyPositionQueue.add(new EmptyPosition(mCellX, mCellY, screenIds[(int) mScreen]));
        }
    }
}
