// Stands in for the MAML engine's button element (com.miui.maml.elements.ButtonScreenElement): a named button that
// reports its presses to a listener.
package com.miui.maml.elements;

import com.miui.maml.ScreenElementRoot;

import org.w3c.dom.Element;

public class ButtonScreenElement extends ScreenElement {
    private ButtonActionListener mListener;

    public interface ButtonActionListener {
        boolean onButtonDoubleClick(String name);

        boolean onButtonDown(String name);

        boolean onButtonLongClick(String name);

        boolean onButtonUp(String name);
    }

    public ButtonScreenElement(Element ele, ScreenElementRoot root) {
        super(ele, root);
    }

    public void setListener(ButtonActionListener listener) {
        mListener = listener;
    }
}
