// Stands in for the MAML engine's element factory (com.miui.maml.elements.ScreenElementFactory): builds the element
// of a manifest tag.
package com.miui.maml.elements;

import com.miui.maml.ScreenElementRoot;

import org.w3c.dom.Element;

public class ScreenElementFactory {
    public ScreenElement createInstance(Element ele, ScreenElementRoot root) {
        if (ele.getTagName().equalsIgnoreCase("Button")) {
            return new ButtonScreenElement(ele, root);
        }
        return new ScreenElement(ele, root);
    }
}
