/*
 * Adds the search widget from a default-layout element and reads its spans, which default to 0.
 * Each parse registers the widget through a new AppWidgetHost built with host id 1024, then
 * continues the chain.
 */
package com.miui.home.launcher.defaultlayout

import android.appwidget.AppWidgetHost
import com.miui.home.launcher.Application
import com.miui.home.launcher.LauncherProvider

/**
 * 添加谷歌原生搜索小部件
 */
class GoogleOriginalSearchNode : ItemNode() {

    override fun parse(context: DefaultContext) {
        super.parse(context)
        val spanX = mTypedArray!!.getInt(
            18, 0
        )
        val spanY = mTypedArray!!.getInt(
            19, 0
        )
        LauncherProvider.DatabaseHelper.addGoogleOriginalSearchWidget(
            context.mDb,
            mValues,
            spanX,
            spanY,
            AppWidgetHost(Application.getInstance(), 1024)
        )
        parseNext(context)
    }
}
