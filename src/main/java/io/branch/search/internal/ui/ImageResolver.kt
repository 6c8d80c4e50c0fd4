/*
 * Closed set of image sources, FromApp or FromLink, each a stateless serializable object.
 */
package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

@Serializable
sealed class ImageResolver {
    @Serializable
    object FromApp : ImageResolver()

    @Serializable
    object FromLink : ImageResolver()
}
