/*
 * Wraps a network usage-cap check as a Kotlin function of a NetworkSQLiteDB, so a caller can run
 * it against the database later with the owner and key fixed at construction.
 */
package io.branch.search;

import io.branch.search.internal.sqlite.NetworkSQLiteDB;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("CanBeFinal")
public class DeleteByKeyFunction implements Function1<NetworkSQLiteDB, Boolean> {
    public final SessionInterceptor owner;
    public final String key;
    public DeleteByKeyFunction(SessionInterceptor owner_, String key_) {
        owner = owner_;
        key = key_;
    }

    @Override
    public Boolean invoke(NetworkSQLiteDB db) {
        // Passes key as the connection type; true when any capping rule matching the owner's
        // channel and that key is over budget.
        return db.getUsageLimiter().isCapped(SessionInterceptor.getCore(owner).getRemoteConfiguration(), SessionInterceptor.getChannel(owner).toString(), key, new DaysAgoCalculator(Channel.REFERENCE_TIME));
    }
}
