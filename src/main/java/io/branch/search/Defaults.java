package io.branch.search;

/**
 * Centralized place to hold defaults.
 *
 */
public final class Defaults {
    /**
     * A boxed Boolean set to false.
     */
    public static final Boolean DEFAULT_OFF = false;
}
