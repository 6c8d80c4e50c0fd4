package com.miui.home.launcher.interfaces;

/**
 * Marks a widget child that takes the widget padding as its margins.
 */
public interface AutoAlignable {
}
