/*
 * Closed set of extra-data resolvers, each a stateless serializable object.
 */
package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

@Serializable
sealed class ExtraResolver {
    @Serializable
    object FromAppStoreLink : ExtraResolver()
}
