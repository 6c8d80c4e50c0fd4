/*
 * Button events from a MAML scene, each given the button's name and returning a boolean.
 */
package com.miui.launcher.views;

public interface MamlButtonActionListener {
    boolean onButtonDoubleClick(String name);

    boolean onButtonDown(String name);

    boolean onButtonLongClick(String name);

    boolean onButtonUp(String name);
}
