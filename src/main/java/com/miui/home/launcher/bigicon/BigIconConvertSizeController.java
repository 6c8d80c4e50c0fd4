/*
 * Gives shortcut icons on one workspace screen a new span and moves those that no longer fit. An
 * item keeps its cell if the span fits the grid and the space is free; otherwise it takes a vacant
 * cell. The info, its view's layout params and a position map are updated, and the map is posted
 * for a database write.
 */
package com.miui.home.launcher.bigicon;

import android.view.View;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.List;

public class BigIconConvertSizeController {
    private final Launcher mLauncher;

    public BigIconConvertSizeController(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void findMultiPositionOnCurrentScreen(List<ShortcutInfo> infos, long screenId, int spanX, int spanY) {
        CellLayout cellLayout = this.mLauncher.getWorkspace().getCellLayoutById(screenId);
        if (cellLayout == null) {
            return;
        }
        java.util.HashMap<ShortcutInfo, com.miui.home.launcher.convertsize.ItemPositionInfo> positions = new java.util.HashMap<>();
        for (ShortcutInfo info : infos) {
            View view = null;
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                // Matches a view by tag identity; if several views match, the last one wins.
                if (cellLayout.getChildAt(i).getTag() == info) {
                    view = cellLayout.getChildAt(i);
                }
            }
            int[] cell = new int[]{info.cellX, info.cellY};
            // On a 4-column grid, an item at cellX 3 with spanX 2 needs 5 columns, so it is moved.
            // Its own view is passed so that it does not block its own cells.
            if (info.cellX + spanX > com.miui.home.launcher.DeviceConfig.getCellCountX() || info.cellY + spanY > com.miui.home.launcher.DeviceConfig.getCellCountY()
                    || !cellLayout.isSpaceEmpty(info.cellX, info.cellY, spanX, spanY, view)) {
                cell = cellLayout.findVacantCell(spanX, spanY);
            }
            // No vacant cell: the item is left unchanged and is not saved.
            if (cell == null) {
                continue;
            }
            info.cellX = cell[0];
            info.cellY = cell[1];
            info.spanX = spanX;
            info.spanY = spanY;
            positions.put(info, new com.miui.home.launcher.convertsize.ItemPositionInfo(info.cellX, info.cellY, spanX, spanY, screenId, info.itemType));
            if (view != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                lp.cellX = info.cellX;
                lp.cellY = info.cellY;
                lp.cellHSpan = spanX;
                lp.cellVSpan = spanY;
                view.requestLayout();
            }
        }
        // No write is posted when nothing was placed.
        if (!positions.isEmpty()) {
            com.miui.home.launcher.common.BackgroundThread.post(new com.miui.home.launcher.LauncherModelResizeAppIconDatabaseRunnable(positions, this.mLauncher, new com.miui.home.launcher.LauncherBindAppIconResizeConsumer(this.mLauncher)));
        }
    }
}
