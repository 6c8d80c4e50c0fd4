// Stands in for the MAML engine's screen element (com.miui.maml.elements.ScreenElement): one named node of a theme's
// manifest; this plain renderer draws nothing for it.
package com.miui.maml.elements;

import android.graphics.Canvas;

import com.miui.maml.ScreenElementRoot;

import org.w3c.dom.Element;

public class ScreenElement {
    protected final ScreenElementRoot mRoot;
    private final String mName;

    public ScreenElement(Element ele, ScreenElementRoot root) {
        mRoot = root;
        mName = ele.getAttribute("name");
    }

    public String getName() {
        return mName;
    }

    public void render(Canvas canvas) {
    }
}
