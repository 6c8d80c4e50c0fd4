// Stands in for the Branch search SDK's search database factory (missing core of the vendor SDK): the SDK's
// Room database file "branch_search.db".
package io.branch.search

import android.content.Context
import io.branch.search.internal.sqlite.SQLiteDBInner

internal class SearchDatabaseFactory : (Context) -> SQLiteDBInner {
    override fun invoke(context: Context): SQLiteDBInner = BranchDatabase.create(context, "branch_search.db")
}
