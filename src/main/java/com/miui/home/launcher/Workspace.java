package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.miui.home.R;

public class Workspace extends ScreenView {
    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellLayout getCellLayoutById(long screenId) {
        for (int i = 0; i < getScreenCount(); i++) {
            CellLayout cellLayout = ((CellScreen) getScreen(i)).getCellLayout();
            if (cellLayout.getScreenId() == screenId) {
                return cellLayout;
            }
        }
        return null;
    }

    private CellLayout insertNewScreen(long screenId) {
        CellScreen cellScreen = (CellScreen) LayoutInflater.from(getContext()).inflate(R.layout.cell_screen, this, false);
        cellScreen.getCellLayout().setScreenId(screenId);
        int index = 0;
        while (index < getScreenCount() && ((CellScreen) getScreen(index)).getCellLayout().getScreenId() < screenId) {
            index++;
        }
        addView(cellScreen, index);
        return cellScreen.getCellLayout();
    }

    public void addInScreen(View child, long screenId, int cellX, int cellY, int spanX, int spanY) {
        CellLayout cellLayout = getCellLayoutById(screenId);
        if (cellLayout == null) {
            cellLayout = insertNewScreen(screenId);
        }
        cellLayout.addView(child, new CellLayout.LayoutParams(cellX, cellY, spanX, spanY));
    }

    public void removeAllScreens() {
        removeAllViews();
        setCurrentScreen(0);
    }

    public FolderIcon createUserFolder(ShortcutInfo dragInfo, ShortcutIcon targetIcon) {
        ShortcutInfo targetInfo = (ShortcutInfo) targetIcon.getTag();
        Launcher launcher = Application.getLauncher();
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        folderInfo.screenId = targetInfo.screenId;
        folderInfo.cellX = targetInfo.cellX;
        folderInfo.cellY = targetInfo.cellY;
        LauncherModel.addItemToDatabase(launcher, folderInfo);
        for (int i = 0; i < getScreenCount(); i++) {
            CellLayout cellLayout = ((CellScreen) getScreen(i)).getCellLayout();
            for (int j = cellLayout.getChildCount() - 1; j >= 0; j--) {
                Object tag = cellLayout.getChildAt(j).getTag();
                if (tag == targetInfo || tag == dragInfo) {
                    cellLayout.removeViewAt(j);
                }
            }
        }
        FolderIcon folderIcon = launcher.bindFolderIcon(folderInfo);
        folderIcon.addItemInfo(targetInfo);
        folderIcon.addItemInfo(dragInfo);
        return folderIcon;
    }
}
