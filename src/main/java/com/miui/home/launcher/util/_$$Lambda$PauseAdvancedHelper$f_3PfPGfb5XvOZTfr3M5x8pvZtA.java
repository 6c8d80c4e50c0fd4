/*
 * Runnable that, when run, hands its captured int array and boolean to a static
 * PauseAdvancedHelper method; no instance is captured.
 */
package com.miui.home.launcher.util;

public final class _$$Lambda$PauseAdvancedHelper$f_3PfPGfb5XvOZTfr3M5x8pvZtA implements Runnable {
    private final int[] values;
    private final boolean flag;

    public _$$Lambda$PauseAdvancedHelper$f_3PfPGfb5XvOZTfr3M5x8pvZtA(int[] values, boolean flag) {
        this.values = values;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PauseAdvancedHelper._lambda$setPauseAdvanced$0(this.values, this.flag);
    }
}
