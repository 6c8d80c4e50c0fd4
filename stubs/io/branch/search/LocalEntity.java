// Stands in for the Branch search SDK's local_entities row (missing core of the vendor SDK).
package io.branch.search;

public class LocalEntity {
}
