// Stands in for the Branch search SDK's debug feature flags (missing core of the vendor SDK).
package io.branch.search;

public enum FeatureFlag { DEBUG, FORCE_LARS_FALLBACK }
