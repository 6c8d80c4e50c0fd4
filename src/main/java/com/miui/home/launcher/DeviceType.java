/*
 * Enumerates device form factors: phone, pad and foldable device.
 */
package com.miui.home.launcher;

public enum DeviceType {
    PHONE,
    PAD,
    FOLDABLE_DEVICE
}
