package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miui.home.launcher.uninstall.UninstallController;

import java.util.Collections;

public class UninstallDropTarget extends TextView implements DropTarget {
    public UninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDropEnabled() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        ItemInfo info = dragObject.getDragInfo();
        return UninstallController.isUninstallValid(info, getContext()) || UninstallController.isDeleteValid(info, getContext());
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        setSelected(true);
    }

    @Override
    public void onDragOver(DragObject dragObject) {
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        setSelected(false);
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        ItemInfo info = dragObject.getDragInfo();
        Launcher launcher = Launcher.getLauncher(getContext());
        if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
            UninstallController.showDialog(launcher, Collections.singletonList((ShortcutInfo) info));
        } else {
            launcher.getUninstallController().deleteItem(info);
        }
        return true;
    }

    @Override
    public void onDropCompleted() {
    }

    @Override
    public View getHitView() {
        return this;
    }
}
