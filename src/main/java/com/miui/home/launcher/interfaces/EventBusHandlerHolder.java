/*
 * Lets an implementer hand out a list of handler objects of any type.
 */
package com.miui.home.launcher.interfaces;

import java.util.List;

public interface EventBusHandlerHolder {
    List<Object> getEventBusHandlers();
}
