/*
 * Holds the ListenerInfo that a preview icon's click handling uses.
 */
package com.miui.home.launcher.folder;

public class PreviewIconClickDelegate {
    public ListenerInfo li;
}
