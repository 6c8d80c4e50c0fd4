/*
 * Adapts the library's extern command listener to the abstract onCommand. The delegate is created
 * once per instance, so getListenerDelegate always returns the same object.
 */
package com.miui.launcher.views;

import com.miui.maml.ScreenElementRoot;

public abstract class MamlOnExternCommandListener {
    private final ScreenElementRoot.OnExternCommandListener mDelegate = this::onCommand;

    public abstract void onCommand(String command, Double para1, String para2);

    public ScreenElementRoot.OnExternCommandListener getListenerDelegate() {
        return mDelegate;
    }
}
