package io.branch.search.internal.control

import io.branch.search.UserData
import kotlinx.serialization.Serializable

/**
 * Has no properties, so it encodes as an empty structure.
 */
@Serializable
internal class FeatureFlag(val rule: FeatureRule = FeatureRule.Constant(true)) {
    fun isEnabled(userData: UserData) = rule.matches(userData)
}
