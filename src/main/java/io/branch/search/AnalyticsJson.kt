package io.branch.search

/**
 * Placeholder type with no members.
 */
class AnalyticsJson
