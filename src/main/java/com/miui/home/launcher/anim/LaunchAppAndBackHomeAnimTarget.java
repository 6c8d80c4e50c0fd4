package com.miui.home.launcher.anim;

public interface LaunchAppAndBackHomeAnimTarget {
}
