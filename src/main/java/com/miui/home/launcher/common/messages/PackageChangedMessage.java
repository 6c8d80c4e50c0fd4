/*
 * Immutable message naming the package whose state changed, as a plain string.
 */
package com.miui.home.launcher.common.messages;

public class PackageChangedMessage {
    private final String mPackageName;

    public PackageChangedMessage(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }
}
