/*
 * Reports whether the user-present loading animation should be skipped.
 */
package com.miui.home.launcher.interfaces;

public interface UserPresentLoadingAnimIgnore {
    boolean needIgnore();
}
