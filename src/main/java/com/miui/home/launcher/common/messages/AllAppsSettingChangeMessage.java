/*
 * Immutable message carrying the key of an all-apps setting that changed.
 */
package com.miui.home.launcher.common.messages;

public class AllAppsSettingChangeMessage {
    private final String mKey;

    public AllAppsSettingChangeMessage(String key) {
        this.mKey = key;
    }

    public String getKey() {
        return this.mKey;
    }
}
