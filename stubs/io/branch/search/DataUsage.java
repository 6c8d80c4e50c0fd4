// Stands in for the Branch search SDK's data_usage row (missing core of the vendor SDK).
package io.branch.search;

public class DataUsage {
    public final String date;
    public final String channel;
    public final String connectionType;
    public final long usage;

    public DataUsage(String date, String channel, String connectionType, long usage) {
        this.date = date;
        this.channel = channel;
        this.connectionType = connectionType;
        this.usage = usage;
    }
}
