/*
 * Returns true when the element's integer "id" field equals the "id" of any element in the remove
 * list, found by a linear scan.
 */
package com.miui.home.launcher.upgradelayout

import com.google.gson.JsonElement

internal class UpgradeShortcutsManagerRemoveItemFilter internal constructor(private val removeList: List<JsonElement>) :
    Function1<JsonElement, Boolean> {
    override fun invoke(jsonElement: JsonElement): Boolean {
        for (removeItem in removeList) {
            if (removeItem.asJsonObject["id"].asInt == jsonElement.asJsonObject["id"].asInt) {
                return true
            }
        }
        return false
    }
}
