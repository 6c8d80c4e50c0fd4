/*
 * Wraps a captured ClearButton as a Function whose apply forwards to its
 * _lambda$refreshMemoryUsed$0$ClearButton method.
 */
package com.miui.home.launcher.gadget;

import java.util.function.Function;

public final class ClearButtonRefreshLambda implements Function {
    private final ClearButton clearButton;

    public ClearButtonRefreshLambda(ClearButton clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public final Object apply(Object obj) {
        // Only null input gets past the Void cast.
        return this.clearButton._lambda$refreshMemoryUsed$0$ClearButton((Void) obj);
    }
}
