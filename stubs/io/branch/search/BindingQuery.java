// Stands in for the Branch search SDK's query a binding entry was read from (missing core of the vendor SDK).
package io.branch.search;

public interface BindingQuery {
}
