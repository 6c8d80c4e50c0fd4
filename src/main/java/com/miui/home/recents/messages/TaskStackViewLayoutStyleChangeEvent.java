/*
 * Fieldless message; receivers react to its type alone.
 */
package com.miui.home.recents.messages;

public class TaskStackViewLayoutStyleChangeEvent {

    public TaskStackViewLayoutStyleChangeEvent() {
    }
}
