// Stands in for the Branch search SDK's app_usage_stats row (missing core of the vendor SDK).
package io.branch.search;

public class AppUsage {
    public final String packageName;
    public final long screenUptime;
    public final long lastUsageTimestamp;

    public AppUsage(String packageName, long screenUptime, long lastUsageTimestamp) {
        this.packageName = packageName;
        this.screenUptime = screenUptime;
        this.lastUsageTimestamp = lastUsageTimestamp;
    }
}
