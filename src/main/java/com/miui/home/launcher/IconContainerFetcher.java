/*
 * Finds the nearest ancestor of an item icon that implements IconContainer by walking up the view
 * parent chain; the result is empty when the icon is null or no such ancestor exists.
 */
package com.miui.home.launcher;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import java.util.Optional;

public class IconContainerFetcher {
    public <T extends ItemIcon> Optional<IconContainer> getIconContainerFromItemInfo(@Nullable T itemIcon) {
        if (itemIcon == null) return Optional.empty();

        ViewParent parent = itemIcon.getParent();
        while (parent != null && !(parent instanceof IconContainer)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return Optional.empty();
        } else {
            return Optional.of((IconContainer) parent);
        }
    }
}
