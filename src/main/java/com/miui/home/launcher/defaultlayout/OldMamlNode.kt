/*
 * After the shared item parsing, adds a gadget row from the string at index 22 of the current
 * element's attributes, then continues the chain.
 */
package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.LauncherProvider

class OldMamlNode : ItemNode() {

    override fun parse(context: DefaultContext) {
        super.parse(context)
        mTypedArray = context.currentTypedArray
        LauncherProvider.DatabaseHelper.addMtzGadget(
            context.mDb,
            mValues,
            mTypedArray!!.getString(22)
        )
        parseNext(context)
    }
}
