package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

/**
 * A resolver for the 'app' entity type.
 */
@Serializable
internal class AppEntityResolver()
