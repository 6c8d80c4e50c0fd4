// Stands in for the Branch search SDK's keyed item (missing core of the vendor SDK).
package io.branch.search;

public interface KeyedItem {
    Comparable<?> getKey();
}
