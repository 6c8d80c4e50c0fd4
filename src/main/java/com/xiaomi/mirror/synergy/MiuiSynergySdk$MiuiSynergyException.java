/*
 * Checked exception with an optional message and no state beyond Exception.
 */
package com.xiaomi.mirror.synergy;

public class MiuiSynergySdk$MiuiSynergyException extends Exception {
    public MiuiSynergySdk$MiuiSynergyException() {
    }

    public MiuiSynergySdk$MiuiSynergyException(String s) {
        super(s);
    }
}
