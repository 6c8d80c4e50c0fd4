/*
 * Wraps the SQLite-backed database and hands out its DAOs, where each accessor asserts non-null
 * and throws NullPointerException if the DAO is null.
 */
package io.branch.search

import android.content.Context
import io.branch.search.internal.sqlite.SQLiteDBInner

internal class SearchDatabase(context: Context) : BaseDatabase<SQLiteDBInner>(
    context, SearchDatabaseFactory()
) {
    fun getLinkTable() = database.localEntityDao()!!
    fun getEventTable() = database.unifiedEntityDao()!!
    fun getCacheTable() = database.unifiedRequestDao()!!
    fun getHistoryTable() = database.searchClickDao()!!
    fun getUserTable() = database.appClickDao()!!
    fun getBlacklistTable() = database.appUsageDao()!!
}
