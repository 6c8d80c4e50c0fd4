// Stands in for the Branch search SDK's network database executor (missing core of the vendor SDK).
package io.branch.search;

import io.branch.search.internal.sqlite.NetworkSQLiteDB;

import kotlin.jvm.functions.Function1;

public interface NetworkDbExecutor {
    <T> T execute(Object owner, String tag, Function1<NetworkSQLiteDB, T> task);
}
