// Stands in for the Branch search SDK's inner SQLite database (missing core of the vendor SDK): the DAOs of
// the search database that SearchDatabase names as its tables.
package io.branch.search.internal.sqlite;

import io.branch.search.AppUsageStatsRoomDao;
import io.branch.search.LocalEntityDaoImpl;

public interface SQLiteDBInner {
    LocalEntityDaoImpl localEntityDao();

    LocalEntityDaoImpl unifiedEntityDao();

    LocalEntityDaoImpl unifiedRequestDao();

    LocalEntityDaoImpl searchClickDao();

    LocalEntityDaoImpl appClickDao();

    AppUsageStatsRoomDao appUsageDao();
}
