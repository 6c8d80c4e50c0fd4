package com.miui.home.recents.util;

public class RotationHelper {
    public static boolean isLandscapeRotation(int rotation) {
        return rotation == 1 || rotation == 3;
    }
}
