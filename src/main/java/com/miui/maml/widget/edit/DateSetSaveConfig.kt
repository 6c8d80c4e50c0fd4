/*
 * A data class in which date and repeatValue are var, so changing either one also changes equals
 * and hashCode.
 */
package com.miui.maml.widget.edit

data class DateSetSaveConfig(val name: String, var date: Long, val repeatName: String?, var repeatValue: Int = 0)
