package io.branch.search;

/**
 * Marker for an action parsed from a remote config response.
 */
public interface ActionPayload {
}
