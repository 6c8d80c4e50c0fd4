// Stands in for the Branch search SDK's search surfaces (missing core of the vendor SDK).
package io.branch.search;

public enum SearchSurface { LOCAL, ZERO_STATE, APP_STORE }
