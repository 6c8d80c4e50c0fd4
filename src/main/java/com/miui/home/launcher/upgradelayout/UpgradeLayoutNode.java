/*
 * A layout upgrade step, parsed in turn against the shared context.
 */
package com.miui.home.launcher.upgradelayout;

public interface UpgradeLayoutNode {
    abstract void parse(UpgradeLayoutContext context);
}
