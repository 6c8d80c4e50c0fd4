// Stands in for the Branch search SDK's openable entity (missing core of the vendor SDK).
package io.branch.search;

public interface Entity {
    String getDestinationPackageName();
}
