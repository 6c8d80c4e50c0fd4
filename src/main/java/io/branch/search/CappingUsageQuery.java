/*
 * Wraps one usage lookup as a function over the network database, so a caller can run it wherever
 * it holds a NetworkSQLiteDB; invoke returns the usage DAO's total for the stored capping rule
 * over the stored time frame.
 */
package io.branch.search;

import io.branch.search.internal.sqlite.NetworkSQLiteDB;

import kotlin.jvm.functions.Function1;

public class CappingUsageQuery implements Function1<NetworkSQLiteDB, Long> {
    public final NetworkUsageMonitor owner;
    public final KNetworkUsageCappingRule rule;
    public final DaysAgoCalculator timeFrame;

    public CappingUsageQuery(NetworkUsageMonitor networkUsageMonitor, KNetworkUsageCappingRule kNetworkUsageCappingRule, DaysAgoCalculator daysAgoCalculator) {
        this.owner = networkUsageMonitor;
        this.rule = kNetworkUsageCappingRule;
        this.timeFrame = daysAgoCalculator;
    }

    @Override
    public Long invoke(NetworkSQLiteDB networkSQLiteDB) {
        return networkSQLiteDB.usageDao().getUsage(this.rule, this.timeFrame);
    }
}
