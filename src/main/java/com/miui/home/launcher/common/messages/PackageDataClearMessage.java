/*
 * Immutable message naming the package whose data was cleared, as a string.
 */
package com.miui.home.launcher.common.messages;

public class PackageDataClearMessage {
    private final String mPackageName;

    public PackageDataClearMessage(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }
}
