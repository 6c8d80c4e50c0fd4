package io.branch.search;

import java.util.Set;

/**
 * Maps a sync source name to the event tables it supplies.
 */
public interface TableSourceLookup {
    /**
     * Provides easy interface to get Content tables for sync sources.
     *
     * @param source the content source to lookup
     * @return the set of tables for the source
     */
    Set<EventTable> getTablesFor(String source);
}
