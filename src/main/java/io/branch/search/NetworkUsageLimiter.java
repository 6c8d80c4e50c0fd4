package io.branch.search;

import java.util.List;

/**
 * Handles the logic for tracking data usage.
 */
public abstract class NetworkUsageLimiter {

    /**
     * Returns the bytes left in the budget of the specified capping rule.
     * @param row The capping rule
     * @param calc the "days ago" calculator
     * @return bytes remaining that can be used before a cap is reached
     */
    public long remainingBudget(KNetworkUsageCappingRule row, DaysAgoCalculator calc) {
        long used = getUsageTotal(calc.formatDaysAgo(row.getDays()), row.getChannels(), row.getConnectionTypes());
        // The result goes negative once usage passes the limit; a limit of 1000 with 1200 used
        // gives -200.
        return row.getByteLimit() - used;
    }

    /**
     * Returns the total bytes used for the specified date range for the specified network and connection type
     * @param dateBefore date string for the start of the range
     * @param channelScope the channel
     * @param connectionTypeScope the connection type
     * @return the total used bytes for the date range and network and type
     */
    public abstract long getUsageTotal(String dateBefore, String channelScope, String connectionTypeScope);
    public abstract long getUsage(DataUsage usage);
    public abstract void insertUsage(String date, String channel, String connectionType, long numBytes);
    public abstract void clearUsage(String dateBefore);

    /**
     * Returns true if the current network (according to connectionType) has hit any usage caps.
     * @param config The remote configuration object that contains the network caps
     * @param connectionType the connection type
     * @return true if any network caps rules have been breached for the current network
     */
    public boolean isCapped(KBranchRemoteConfiguration config, String channel, String connectionType, DaysAgoCalculator calc) {
        for (KNetworkUsageCappingRule row : config.getNetworkCappingRules()) {
            // Budgets of exactly zero do not count as capped, since only a negative remainder
            // triggers the cap.
            if (KNetworkUsageCappingRule.Companion.matches(channel, connectionType, row) && remainingBudget(row, calc) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records network usage and clears out any old data (older than historic day count).
     * @param config the remote configuration which contains the "days ago" params
     * @param bytesSent the number of bytes sent
     */
    public void recordUsage(KBranchRemoteConfiguration config, String source, long bytesSent, String connectionType, DaysAgoCalculator calc) {
        // The usage row is dated today, days-ago 0.
        DataUsage todayTmp = new DataUsage(calc.formatDaysAgo(0), source, connectionType, bytesSent);
        // If a row already exists for this date, channel and connection type, bytesSent is not
        // written at all.
        insertIfAbsent(todayTmp);
        // Drops rows older than the configured history window.
        clearUsage(calc.formatDaysAgo(config.getUsageHistoryDays()));
    }

    public void insertIfAbsent(DataUsage now) {
        insertUsage(now.date, now.channel, now.connectionType, now.usage);
    }
}
