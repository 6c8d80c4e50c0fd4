/*
 * Evaluates conditional elements of the default layout and drops the current token when its
 * condition fails, then continues the chain.
 */
package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.DeviceConfig
import miui.os.Build

class OtherNode : Node() {

    override fun parse(context: DefaultContext) {

        mTypedArray = context.currentTypedArray
        var token: String? = context.mCurrentToken
        // The cmcc and no_cmcc tokens are kept only on and off CM customization builds, and meitu
        // and no_meitu work the same way with IS_MEITU. The installed and no_installed tokens test
        // the package at index 12.
        if (token == "cmcc" && !Build.IS_CM_CUSTOMIZATION || token == "no_cmcc" && Build.IS_CM_CUSTOMIZATION || token == "meitu" && !DeviceConfig.IS_MEITU || token == "no_meitu" && DeviceConfig.IS_MEITU) {
            context.skipCurrentToken()
        } else if ("installed" == token) {
            if (!NodeFactory.isInstalled(mTypedArray!!.getString(12))) {
                context.skipCurrentToken()
                parseNext(context)
                return
            }
        } else if ("no_installed" == token && NodeFactory.isInstalled(
                mTypedArray!!.getString(12)
            )
        ) {
            context.skipCurrentToken()
        }
        parseNext(context)
    }
}
