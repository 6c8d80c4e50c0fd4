/*
 * Captures the current typed array for this node, then passes the context on to parseNext.
 */
package com.miui.home.launcher.defaultlayout;

public class FavoritesNode extends Node {
    @Override
    public void parse(DefaultContext context) {
        setMTypedArray(context.getCurrentTypedArray());
        parseNext(context);
    }
}
