/*
 * Function run against the network database that stores the usage of one call. It passes the
 * client's usage owner, the call type name, the byte total, the usage key and the interceptor's
 * DaysAgoCalculator, and returns null because only the write matters.
 */
package io.branch.search;

import io.branch.search.internal.sqlite.NetworkSQLiteDB;

import kotlin.jvm.functions.Function1;

public class UsageRecordWriter implements Function1<NetworkSQLiteDB, Object> {
    public final Long byteTotal;
    public final UsageInterceptor owner;
    public final String usageKey;

    public UsageRecordWriter(UsageInterceptor usageInterceptor, Long byteTotal, String usageKey) {
        this.owner = usageInterceptor;
        this.byteTotal = byteTotal;
        this.usageKey = usageKey;
    }

    @Override
    public Object invoke(NetworkSQLiteDB networkSQLiteDB) {
        // longValue unboxes byteTotal, so a null total would throw NullPointerException here.
        networkSQLiteDB.usageDao().recordUsage(this.owner.client.getUsageOwner(), this.owner.callType.toString(), this.byteTotal.longValue(), this.usageKey, this.owner.dbProvider);
        return null;
    }
}
