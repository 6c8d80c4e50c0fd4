package io.branch.search.internal.control

import io.branch.search.UserData
import kotlinx.serialization.Serializable

@Serializable
internal sealed class FeatureRule {

    @Serializable
    data class Or(val rules: List<FeatureRule>) : FeatureRule() {
        /**
         * An empty rule list never matches, since any() over no elements is false.
         */
        override fun matches(userData: UserData) = rules.any { it.matches(userData) }
    }

    abstract fun matches(userData: UserData): Boolean
}
