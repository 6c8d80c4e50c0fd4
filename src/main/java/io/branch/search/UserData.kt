/*
 * Holds the user's analytics tracking status as a single data value.
 */
package io.branch.search

internal data class UserData(val analyticsTrackingStatus: BranchConfiguration.BranchTrackingStatus)
