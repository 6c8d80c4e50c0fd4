/*
 * Moves an icon view into the cell layout of the screen whose id the CellInfo holds, placing it at
 * that cell and span; if the icon is already in that layout nothing changes.
 */
package com.miui.home.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class AddIconRunnable implements Runnable {
    final CellInfo cellInfo;
    final View icon;
    final Workspace workspace;

    AddIconRunnable(Workspace _workspace, CellInfo cellInfo2, View view) {
        workspace = _workspace;
        cellInfo = cellInfo2;
        icon = view;
    }

    public void run() {
        CellLayout cellLayoutById = workspace.getCellLayoutById(cellInfo.screenId);
        if (icon.getParent() != cellLayoutById) {
            // Android throws if a view that still has a parent is added to another, so the icon is
            // first detached from any ViewGroup holding it.
            ViewParent parent = icon.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(icon);
            }
            // Index -1 appends the icon as the layout's last child.
            cellLayoutById.addView(icon, -1, new CellLayout.LayoutParams(cellInfo.cellX, cellInfo.cellY, cellInfo.spanX, cellInfo.spanY));
        }
    }
}
