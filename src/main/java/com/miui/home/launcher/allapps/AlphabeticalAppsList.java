package com.miui.home.launcher.allapps;

public class AlphabeticalAppsList {
}
