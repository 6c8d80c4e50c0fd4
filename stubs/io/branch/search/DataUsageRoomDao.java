// Stands in for the Branch search SDK's Room implementation of the network usage DAO (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DataUsageRoomDao extends NetworkUsageLimiter {
    private final BranchDatabase mDb;
    private final DataUsageInsertionAdapter mInsert;
    private final DataUsageDeleteAllStatement mDeleteAll;

    private static final DaoSupport.RowReader<DataUsage> USAGE = new DaoSupport.RowReader<DataUsage>() {
        @Override
        public DataUsage read(Cursor c) {
            return new DataUsage(c.getString(0), c.getString(1), c.getString(2), c.getLong(3));
        }
    };

    public DataUsageRoomDao(BranchDatabase db) {
        mDb = db;
        mInsert = new DataUsageInsertionAdapter(this, db);
        mDeleteAll = new DataUsageDeleteAllStatement(this, db);
    }

    static Set<String> expand(String scope, Map<String, String> groups) {
        if (scope == null) {
            return null;
        }
        Set<String> values = new HashSet<>();
        for (String item : scope.split(",")) {
            String group = groups.get(item.trim());
            values.addAll(Arrays.asList((group != null ? group : item.trim()).split(",")));
        }
        return values;
    }

    @Override
    public long getUsageTotal(String dateBefore, String channelScope, String connectionTypeScope) {
        Set<String> channels = expand(channelScope, KNetworkUsageCappingRule.getLocalTypeGroups());
        Set<String> connectionTypes = expand(connectionTypeScope, KNetworkUsageCappingRule.getNetworkTypeGroups());
        long total = 0;
        for (DataUsage usage : DaoSupport.query(mDb, USAGE, "SELECT date, channel, connection_type, usage FROM data_usage WHERE date >= ?", dateBefore)) {
            if ((channels == null || channels.contains(usage.channel))
                    && (connectionTypes == null || connectionTypes.contains(usage.connectionType))) {
                total += usage.usage;
            }
        }
        return total;
    }

    public long getUsage(KNetworkUsageCappingRule rule, DaysAgoCalculator calc) {
        return getUsageTotal(calc.formatDaysAgo(rule.getDays()), rule.getChannels(), rule.getConnectionTypes());
    }

    @Override
    public long getUsage(DataUsage usage) {
        return DaoSupport.queryLong(mDb, -1, "SELECT usage FROM data_usage WHERE date = ? AND channel = ? AND connection_type = ?",
                usage.date, usage.channel, usage.connectionType);
    }

    @Override
    public void insertUsage(String date, String channel, String connectionType, long numBytes) {
        DataUsage current = new DataUsage(date, channel, connectionType, numBytes);
        long previous = getUsage(current);
        if (previous == -1) {
            DaoSupport.insert(mDb, mInsert, current);
        } else {
            DaoSupport.execSQL(mDb, "UPDATE data_usage SET usage = ? WHERE date = ? AND channel = ? AND connection_type = ?",
                    previous + numBytes, date, channel, connectionType);
        }
    }

    @Override
    public void clearUsage(String dateBefore) {
        DaoSupport.execSQL(mDb, "DELETE FROM data_usage WHERE date < ?", dateBefore);
    }

    public void deleteAll() {
        DaoSupport.execute(mDb, mDeleteAll);
    }
}
