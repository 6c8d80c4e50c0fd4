package io.branch.search.internal.control

import io.branch.search.UserData
import kotlinx.serialization.Serializable

/**
 * Encodes its rule; without one the flag is on.
 */
@Serializable
internal class FeatureFlag(val rule: FeatureRule = FeatureRule.Constant(true)) {
    fun isEnabled(userData: UserData) = rule.matches(userData)
}
