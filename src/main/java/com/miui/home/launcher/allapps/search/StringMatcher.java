/*
 * Prefix matcher that compares strings with a Collator at PRIMARY strength and canonical
 * decomposition, so only base letter differences count. Each getInstance call builds a new
 * matcher.
 */
package com.miui.home.launcher.allapps.search;

import java.text.Collator;

public class StringMatcher {
    private final Collator mCollator = Collator.getInstance();

    StringMatcher() {
        this.mCollator.setStrength(Collator.PRIMARY);
        this.mCollator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
    }

    public static StringMatcher getInstance() {
        return new StringMatcher();
    }

    /**
     * Compare -1 means prefix sorts before full; any other value returns true only when they are
     * equal. Otherwise it is a match when prefix plus Character.MAX_VALUE sorts at or after full,
     * i.e. full lies between prefix and that bound. For "ab" and "abc", "ab" sorts first, so the
     * bound check decides.
     */
    public boolean matches(String prefix, String full) {
        int compare = this.mCollator.compare(prefix, full);
        if (compare != -1) {
            return compare == 0;
        } else if (this.mCollator.compare(prefix + Character.MAX_VALUE, full) > -1) {
            return true;
        } else {
            return false;
        }
    }
}
