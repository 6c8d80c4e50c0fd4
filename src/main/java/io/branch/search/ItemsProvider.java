package io.branch.search;

import java.util.List;

/**
 * Provides content in the form of {@link ProvidedItem}s.
 */
public interface ItemsProvider {
    /**
     * @return a List of the items available to the Provider
     */
    List<ProvidedItem> getItems();
}
