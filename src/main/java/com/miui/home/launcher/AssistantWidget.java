/*
 * Declares the queries the launcher uses to locate and gate the assistant app's widget picker,
 * with a per-region implementation behind them.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;

public interface AssistantWidget {
    void checkAssistantVersion(String packageName);

    ComponentName getPickerDetailActivity();

    ComponentName getPickerHomeActivity();

    String getPkgName();

    int getPriorityStrategy(Context context);

    boolean isAssistantCTAAgree(Context context);

    /**
     * Defaults to true, so an implementation that does not override this reports the 2x1 minus
     * screen as enabled for any context, even null.
     */
    default boolean isMinusScreen2x1Enabled(Context context) {
        return true;
    }

    boolean isSupportMIUIWidget(Context context);
}
