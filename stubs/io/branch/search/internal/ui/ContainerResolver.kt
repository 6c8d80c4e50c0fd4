// Stands in for the Branch search SDK's container resolvers (missing core of the vendor SDK): the sections a
// UI skeleton lays out, each with its container type.
package io.branch.search.internal.ui

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class ContainerResolver(@Transient val containerType: String? = null)
