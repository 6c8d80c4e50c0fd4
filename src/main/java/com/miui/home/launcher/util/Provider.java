/*
 * Supplies a value of type T on demand through get.
 */
package com.miui.home.launcher.util;

public abstract class Provider<T> {
    public abstract T get();
}
