/*
 * Pairs each widget permission action with a bind action string and a visibility flag; VISIBLE and
 * INVISIBLE share the "show" bind action, and only INVISIBLE is not visible.
 */
package com.miui.home.launcher;

public enum WidgetPermissionAction {
    CLICK("click", "click", true),
    VISIBLE("visible", "show", true),
    INVISIBLE("invisible", "show", false);
    
    public final String bindAction;
    public final String name;
    public final boolean visible;

    private WidgetPermissionAction(String name, String bindAction, boolean visible) {
        this.name = name;
        this.bindAction = bindAction;
        this.visible = visible;
    }
}
