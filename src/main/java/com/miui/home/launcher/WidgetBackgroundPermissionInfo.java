/*
 * Copies the bind app, bind action and bind permission from a MamlResource into a holder with
 * final fields. create returns null for a null resource rather than throwing.
 */
package com.miui.home.launcher;

import com.miui.maml.widget.edit.MamlResource;

public class WidgetBackgroundPermissionInfo {
    public final String bindApp;
    public final String bindAction;
    public final String bindAppPermission;

    public WidgetBackgroundPermissionInfo(String bindApp, String bindAction, String bindAppPermission) {
        this.bindApp = bindApp;
        this.bindAction = bindAction;
        this.bindAppPermission = bindAppPermission;
    }

    public static WidgetBackgroundPermissionInfo create(MamlResource res) {
        if (res == null) {
            return null;
        }
        return new WidgetBackgroundPermissionInfo(res.getBindApp(), res.getBindAction(), res.getBindAppPermission());
    }
}
