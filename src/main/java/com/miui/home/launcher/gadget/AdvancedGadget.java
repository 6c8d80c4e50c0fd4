/*
 * Base for gadgets that release resources through a subclass's cleanUp, which runs on both destroy
 * and delete. cleanUpView lets subclasses clear a view with MamlUtils and remove the extern
 * command listener from the given object.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;
import android.view.View;

import com.miui.launcher.utils.MamlUtils;

public abstract class AdvancedGadget extends Gadget {
    public abstract void cleanUp();

    public AdvancedGadget(Context context) {
        super(context);
    }

    protected void cleanUpView(Object obj, View view) {
        MamlUtils.clearUpView(view);
        MamlUtils.setOnExternCommandListener(obj, null);
    }

    @Override // com.miui.home.launcher.gadget.Gadget
    public void onDestroy() {
        cleanUp();
    }

    public void onDeleted() {
        cleanUp();
    }
}
