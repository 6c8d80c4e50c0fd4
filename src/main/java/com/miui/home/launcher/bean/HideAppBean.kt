/*
 * Immutable record of a hidden app's package, activity and serial number.
 */
package com.miui.home.launcher.bean

data class HideAppBean(val packageName: String, val activityName: String, val serialNumber: String)
