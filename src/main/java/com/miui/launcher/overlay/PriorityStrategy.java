/*
 * Two integer priority-strategy codes: DEFAULT as 0 and WAIVER_PRIORITY as 1.
 */
package com.miui.launcher.overlay;

public final class PriorityStrategy {
    public static final int DEFAULT = 0;
    public static final int WAIVER_PRIORITY = 1;
}
