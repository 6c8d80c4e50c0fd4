// Stands in for the Branch search SDK's network usage database (missing core of the vendor SDK).
package io.branch.search.internal.sqlite;

import io.branch.search.BranchDatabase;
import io.branch.search.DataUsageRoomDao;

public class NetworkSQLiteDB {
    private final BranchDatabase mDatabase;

    public NetworkSQLiteDB(BranchDatabase database) {
        mDatabase = database;
    }

    public DataUsageRoomDao usageDao() {
        return mDatabase.dataUsageDao();
    }

    public DataUsageRoomDao getUsageLimiter() {
        return mDatabase.dataUsageDao();
    }
}
