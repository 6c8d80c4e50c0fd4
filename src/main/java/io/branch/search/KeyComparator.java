/*
 * Sorts KeyedItem objects by getKey() through Kotlin compareValues, which ranks null keys first;
 * any other type throws ClassCastException.
 */
package io.branch.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((KeyedItem) a).getKey(), ((KeyedItem) b).getKey());
    }
}
