/*
 * Base for edit-mode animations of one CellLayout; subclasses implement startEditAnim, which is
 * told whether edit mode is entered or left and why.
 */
package com.miui.home.launcher.anim;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.EditStateChangeReason;

public abstract class EditAnimController {
    protected final CellLayout mCellLayout;

    public EditAnimController(CellLayout cellLayout) {
        this.mCellLayout = cellLayout;
    }

    public abstract void startEditAnim(boolean isEnter, EditStateChangeReason reason);
}
