/*
 * Contract for a hotseat dock view that acts as drag source, drop target and icon container at
 * once. Defaults report a fixed container id, enable drops, offer no delegate target and leave
 * drop-start, drop-completed, translation and z hooks empty. Implementors supply loading, icon add
 * and remove, fullness and data-sync operations.
 */
package com.miui.home.launcher.hotseats;

import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragSource;
import com.miui.home.launcher.DropTarget;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.IconContainer;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.Workspace;

import java.util.ArrayList;
import java.util.List;

public interface HotSeatsContent extends DragSource, DropTarget, IconContainer, ShortcutIcon.ShortcutIconContainer {

    @Override
    default long getContainerId() {
        // Every item this content holds reports this fixed container value.
        return -101L;
    }

    @Override
    default void onDropStart(DragObject dragObject) {
    }

    @Override
    default void onDropCompleted() {
    }

    default void setTranslationZ(float translationZ) {
    }

    void refreshSearchIcon();

    void startLoading();

    void finishLoading();

    void updateIconSize();

    boolean isSeatsFull();

    default boolean acceptItem(ItemInfo item) {
        // Admission is decided by the item itself, so each item type sets its own hotseat rule.
        return item.canAcceptByHotSeats();
    }

    View addItemIcon(ItemInfo item, int cellX, boolean animate);

    void removeAllItemIcons();

    default void onTranslationChanged() {
    }

    List<View> getUserPresentAnimationChildList();

    default void updateFolderMessageWhenDrag(DropTarget dropTarget, DragObject dragObject) {
        ItemInfo dragInfo = dragObject.getDragInfo();
        // Acts only when the drop landed on the workspace and the item type is 2, the one case
        // cast to FolderInfo and whose folder message the launcher refreshes.
        if (!(dropTarget instanceof Workspace) || dragInfo.itemType != 2) {
            return;
        }
        Application.getLauncher().updateFolderMessage((FolderInfo) dragInfo);
    }

    void keepDataConsistent(List<ItemInfo> itemInfoList);

    @Override
    default boolean isDropEnabled() {
        return true;
    }

    @Override
    default DropTarget getDropTargetDelegate(DragObject dragObject) {
        // Null means no other target stands in for this one, so drops are handled here.
        return null;
    }

    void removeRecentCache(ShortcutInfo shortcutInfo);

    void removeShortcuts(ArrayList<ShortcutInfo> arrayList);
}
