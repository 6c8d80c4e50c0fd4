// Stands in for the Branch search SDK's Either-to-JSON conversion (missing core of the vendor SDK).
package io.branch.search

import org.json.JSONObject

fun Either<*, *>.convert(): JSONObject {
    val value = when (this) {
        is Either.Yes -> value
        is Either.No -> value
    }
    return when (value) {
        is JSONObject -> value
        is BranchSearchError -> value.toJson()
        else -> JSONObject().put("value", value.toString())
    }
}
