/*
 * Serializable UI skeleton resolver holding a list of containers and ad logic.
 */
package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

@Serializable
data class Default(val containers: List<ContainerResolver>, override val adLogic: AdLogic)
    : UISkeletonResolver()
