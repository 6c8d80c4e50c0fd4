// Stands in for the MAML engine's slider element (com.miui.maml.elements.AdvancedSlider): a lock screen's unlocker.
package com.miui.maml.elements;

import com.miui.maml.ScreenElementRoot;

import org.w3c.dom.Element;

public class AdvancedSlider extends ScreenElement {
    public AdvancedSlider(Element ele, ScreenElementRoot root) {
        super(ele, root);
    }
}
