/*
 * Fieldless message; every instance is equivalent because it holds no state.
 */
package com.miui.home.recents.messages;

public class ScrollerFlingFinishEvent {

    public ScrollerFlingFinishEvent() {
    }
}
