/*
 * Four lookup tables indexed by EntryType ordinal. In each one, PRIMARY maps to 1, SECONDARY maps
 * to 2, and every other constant keeps the array default of 0.
 */
package io.branch.search;

public final class TypeOrdinalMaps {
    /**
     * Each array is sized from values(), so any ordinal indexes it without going out of bounds.
     */
    public static final int[] enumMapA = new int[EntryType.values().length];
    public static final int[] enumMapB = new int[EntryType.values().length];
    public static final int[] enumMapC = new int[EntryType.values().length];
    public static final int[] enumMapD = new int[EntryType.values().length];

    static {
        enumMapA[EntryType.PRIMARY.ordinal()] = 1;
        enumMapA[EntryType.SECONDARY.ordinal()] = 2;
        enumMapB[EntryType.PRIMARY.ordinal()] = 1;
        enumMapB[EntryType.SECONDARY.ordinal()] = 2;
        enumMapC[EntryType.PRIMARY.ordinal()] = 1;
        enumMapC[EntryType.SECONDARY.ordinal()] = 2;
        enumMapD[EntryType.PRIMARY.ordinal()] = 1;
        enumMapD[EntryType.SECONDARY.ordinal()] = 2;
    }
}
