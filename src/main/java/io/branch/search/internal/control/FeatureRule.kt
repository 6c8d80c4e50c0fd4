package io.branch.search.internal.control

import io.branch.search.BranchConfiguration
import io.branch.search.UserData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a rule that has to be applied to determine if a certain component needs to be enabled.
 */
@Serializable
internal sealed class FeatureRule {
    /**
     * Evaluates the rule tree recursively against the user data. An empty Or list never matches
     * and an empty And list always matches, following any and all. Because the class is sealed,
     * this when is exhaustive, so every new subclass must get a branch here. Only And and Not
     * carry explicit serial names.
     */
    fun matches(userData: UserData): Boolean = when(this) {
        is Or -> this.rules.any { it.matches(userData) }
        is And -> this.rules.all { it.matches(userData) }
        is Not -> !this.rule.matches(userData)
        is TrackingStatus -> userData.analyticsTrackingStatus == this.status
        is Constant -> this.value
    }

    /**
     * provides a constant outcome
     */
    @Serializable
    data class Constant(val value : Boolean): FeatureRule()

    /**
     * Provides an OR relation between the rules
     * An empty rule list never matches, since any() over no elements is false.
     */
    @Serializable
    data class Or(val rules: List<FeatureRule>): FeatureRule()

    /**
     * Provides an AND relation between the rules
     */
    @Serializable
    @SerialName("AND")
    data class And(val rules: List<FeatureRule>): FeatureRule()

    /**
     * Returns whatever result the rule produces but NOT-ed
     */
    @Serializable
    @SerialName("NOT")
    data class Not(val rule: FeatureRule): FeatureRule()

    /**
     * Defines a rule than will enable the component based on the tracking status
     */
    @Serializable
    data class TrackingStatus(val status: BranchConfiguration.BranchTrackingStatus): FeatureRule()
}
