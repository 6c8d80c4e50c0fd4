package io.branch.search.internal.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name "AppsContainer"; maxApps and cType default to null when absent from
 * input.
 */
@Serializable
@SerialName("AppsContainer")
internal data class AppContainerResolver(
    val header: String?,
    val entities: AppEntityResolver,
    val maxApps: Int? = null,
    val cType: String? = null
) : ContainerResolver(cType) {
    // cType is handed to the base class as its container type.
    companion object
}
