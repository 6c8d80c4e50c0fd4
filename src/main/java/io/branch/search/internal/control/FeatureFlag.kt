package io.branch.search.internal.control

import kotlinx.serialization.Serializable

/**
 * Has no properties, so it encodes as an empty structure.
 */
@Serializable
internal class FeatureFlag
