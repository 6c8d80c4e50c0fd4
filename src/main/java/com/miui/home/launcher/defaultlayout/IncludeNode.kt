/*
 * Parses the layout resource named by "layout" with a fresh FavoritesNode and context on the same
 * database, then resumes this chain.
 */
package com.miui.home.launcher.defaultlayout

class IncludeNode : Node() {

    override fun parse(context: DefaultContext) {
        val resId =
            context.parser.getAttributeResourceValue(null, "layout", 0)
        if (resId != 0) {
            FavoritesNode().parse(
                DefaultContext(context.mDb, resId, context.mContext, context.mAppWidgetHost)
            )
        }
        parseNext(context)
    }
}
