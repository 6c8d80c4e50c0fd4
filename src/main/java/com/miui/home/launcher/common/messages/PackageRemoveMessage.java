/*
 * Immutable message naming the package that was removed, as a plain string.
 */
package com.miui.home.launcher.common.messages;

public class PackageRemoveMessage {
    private final String mPackageName;

    public PackageRemoveMessage(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }
}
