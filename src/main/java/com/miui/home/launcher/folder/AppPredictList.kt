/*
 * Holds an optional AppPredictItem array, null when nothing is supplied.
 */
package com.miui.home.launcher.folder

data class AppPredictList(val app_list: Array<AppPredictItem>? = null)
