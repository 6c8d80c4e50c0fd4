/*
 * Matches only the launcher's drag layer. The folder icon's context must be a Launcher, or test
 * throws ClassCastException.
 */
package com.miui.home.launcher.folder;

import android.view.View;

import com.miui.home.launcher.FolderIcon;
import com.miui.home.launcher.Launcher;

import java.util.function.Predicate;

public final class PreviewPositionScale implements Predicate<View> {
    private final FolderIcon mFolderIcon;

    public PreviewPositionScale(FolderIcon folderIcon) {
        this.mFolderIcon = folderIcon;
    }

    @Override
    public boolean test(View view) {
        return view == ((Launcher) this.mFolderIcon.getContext()).getDragLayer();
    }
}
