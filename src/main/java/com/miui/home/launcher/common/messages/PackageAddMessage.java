/*
 * Immutable message naming the package that was added, as a plain string.
 */
package com.miui.home.launcher.common.messages;

public class PackageAddMessage {
    private final String mPackageName;

    public PackageAddMessage(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }
}
