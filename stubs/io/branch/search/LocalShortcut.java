// Stands in for the Branch search SDK's local_shortcuts row (missing core of the vendor SDK).
package io.branch.search;

public class LocalShortcut {
    public final String packageName;
    public final long userId;
    public final String shortcutId;
    public final String label;

    public LocalShortcut(String packageName, long userId, String shortcutId, String label) {
        this.packageName = packageName;
        this.userId = userId;
        this.shortcutId = shortcutId;
        this.label = label;
    }
}
