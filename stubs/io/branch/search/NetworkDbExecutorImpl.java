// Stands in for the Branch search SDK's network database executor over the usage tables (missing core of the vendor SDK).
package io.branch.search;

import io.branch.search.internal.sqlite.NetworkSQLiteDB;

import kotlin.jvm.functions.Function1;

public class NetworkDbExecutorImpl implements NetworkDbExecutor {
    private final NetworkSQLiteDB mDb;

    public NetworkDbExecutorImpl(BranchDatabase database) {
        mDb = new NetworkSQLiteDB(database);
    }

    @Override
    public synchronized <T> T execute(Object owner, String tag, Function1<NetworkSQLiteDB, T> task) {
        try {
            return task.invoke(mDb);
        } catch (RuntimeException e) {
            Logger.logException("NetworkDbExecutor." + tag, e);
            return null;
        }
    }
}
