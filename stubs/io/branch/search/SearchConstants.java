// Stands in for the Branch search SDK's search constants (missing core of the vendor SDK).
package io.branch.search;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SearchConstants {
    public static final Set<String> SEARCH_FILTERS = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList("device_id")));
}
