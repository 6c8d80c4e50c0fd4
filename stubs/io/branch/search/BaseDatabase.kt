// Stands in for the Branch search SDK's database base (missing core of the vendor SDK): opens the database
// its factory makes for the application.
package io.branch.search

import android.content.Context

internal abstract class BaseDatabase<T>(context: Context, factory: (Context) -> T) {
    val database: T = factory(context.applicationContext)
}
