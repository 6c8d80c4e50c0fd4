/*
 * Holds one prediction entry as Gson fills it. Absent fields keep null and false.
 */
package com.miui.home.launcher.folder

data class AppPredictItem(val pkg_name: String? = null, val is_xspace: Boolean = false)
