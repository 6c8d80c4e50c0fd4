/*
 * Binds the no-word adapter to a widget container, using the widget container view as both the
 * icon container and the icon view.
 */
package com.miui.home.launcher.util.noword

import android.view.View
import com.miui.home.R
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.widget.LauncherAppWidgetHostViewContainer

class NoWordWidgetAdapter(mBindElement: LauncherAppWidgetHostViewContainer) :
    NoWordLauncherElementAdapter<LauncherAppWidgetHostViewContainer>(mBindElement) {
    override fun iconContainerId(): Int = R.id.view_widget_container

    override fun iconView(): View? = (mBindElement as LauncherAppWidgetHostViewContainer).findViewById(iconContainerId())

    override fun titleViewId(): Int = R.id.icon_title

    /**
     * No-word mode also holds for widgets when the widget-only setting is on, even if the base
     * check is false.
     */
    override fun isNoWordModel(): Boolean {
        return super.isNoWordModel() || Utilities.isOnlyWidgetNoWordModel()
    }
}
