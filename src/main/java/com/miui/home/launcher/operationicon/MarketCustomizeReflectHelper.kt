/*
 * Reaches the platform market icon customizer through reflection. It reads the currently valid
 * customized icon ids as a map and pulls customization parameters out of a drawable as a Bundle.
 */
package com.miui.home.launcher.operationicon

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Pair
import com.miui.launcher.utils.ReflectUtils

object MarketCustomizeReflectHelper {
    private const val MARKET_ICON_CUSTOMIZER = "miui.content.res.MarketIconCustomizer"

    fun getCurrentValidCustomizeIconIDs(): Map<String, String> {
        try {
            val call = Class.forName(MARKET_ICON_CUSTOMIZER)
            // The returned list of pairs becomes a map from first to second; when firsts repeat,
            // associate keeps the last pair. A null list yields an empty map, and so does a
            // missing class or any exception, after it is logged.
            return (ReflectUtils.callStaticMethod(
                call,
                Any::class.java,
                "getCurrentValidCustomizeIconIDList",
                emptyArray(),
                emptyArray<Any>()
            ) as MutableList<Pair<String, String>>?)
                ?.associate {
                    it.first to it.second
                } ?: emptyMap()
        }catch (e:Exception){
            Log.e("MarketCustomizeReflectHelper","call method getCurrentValidCustomizeIconList failed",e)
        }
        return emptyMap()
    }

    /**
     * Nothing here catches errors, so whatever ReflectUtils throws reaches the caller, and a
     * result that is not a Bundle fails the cast. A null result is returned as null.
     */
    fun getCustomizeParamsFromDrawable(drawable: Drawable): Bundle? {
        return ReflectUtils.callObjectMethod(
            drawable,
            Any::class.java,
            "getCustomizeParamsAsBundle",
            emptyArray(),
            emptyArray<Any>()
        ) as Bundle?
    }
}
