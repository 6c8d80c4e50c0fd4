// Stands in for the Branch search SDK's call type of a network call (missing core of the vendor SDK).
package io.branch.search;

public interface CallType {
}
