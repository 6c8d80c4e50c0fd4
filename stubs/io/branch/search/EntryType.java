// Stands in for the Branch search SDK's entry types of image queries (missing core of the vendor SDK).
package io.branch.search;

public enum EntryType { PRIMARY, SECONDARY }
