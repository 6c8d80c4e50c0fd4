/*
 * Contract for a widget that can apply a Theme and that exposes its host view and current theme.
 */
package com.miui.home.launcher.maml;

public interface ThemeSupport {
    boolean apply(Theme theme);

    MaMlHostView getHostView();

    Theme getTheme();
}
