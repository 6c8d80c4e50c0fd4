// Stands in for the Branch search SDK's error log function (missing core of the vendor SDK).
package io.branch.search

internal fun LOGE(where: String, e: Throwable) = Logger.logException(where, e)
