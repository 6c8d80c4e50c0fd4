package com.miui.home.launcher.bigicon;

import android.content.ContentValues;
import android.view.View;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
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
        for (ShortcutInfo info : infos) {
            View view = null;
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                if (cellLayout.getChildAt(i).getTag() == info) {
                    view = cellLayout.getChildAt(i);
                }
            }
            int[] cell = new int[]{info.cellX, info.cellY};
            if (info.cellX + spanX > com.miui.home.launcher.DeviceConfig.getCellCountX() || info.cellY + spanY > com.miui.home.launcher.DeviceConfig.getCellCountY()
                    || !cellLayout.isSpaceEmpty(info.cellX, info.cellY, spanX, spanY, view)) {
                cell = cellLayout.findVacantCell(spanX, spanY);
            }
            if (cell == null) {
                continue;
            }
            info.cellX = cell[0];
            info.cellY = cell[1];
            info.spanX = spanX;
            info.spanY = spanY;
            ContentValues values = new ContentValues();
            values.put("cellX", info.cellX);
            values.put("cellY", info.cellY);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            LauncherModel.updateItemInDatabase(this.mLauncher, info.id, values);
            if (view != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                lp.cellX = info.cellX;
                lp.cellY = info.cellY;
                lp.cellHSpan = spanX;
                lp.cellVSpan = spanY;
                view.requestLayout();
            }
        }
    }
}
