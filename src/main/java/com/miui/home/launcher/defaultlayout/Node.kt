/*
 * Forms the base of the default-layout node chain. parseNext recycles the node's typed array, then
 * parses whichever node NodeFactory returns for the next token, and stops on null.
 */
package com.miui.home.launcher.defaultlayout

import android.content.res.TypedArray

abstract class Node {

    var mTypedArray: TypedArray? = null

    abstract fun parse(context: DefaultContext)

    open fun parseNext(context: DefaultContext) {
        if (mTypedArray != null) {
            mTypedArray!!.recycle()
        }
        NodeFactory.getNode(
            context.nextToken()
        )?.parse(context)
    }
}
