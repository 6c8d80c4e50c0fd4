package com.miui.home.launcher;

public class AutoLayoutAnimation {
    private static boolean sDisableAutoLayoutAnimation;

    public static void setDisableAutoLayoutAnimation(boolean disable) {
        sDisableAutoLayoutAnimation = disable;
    }
}
