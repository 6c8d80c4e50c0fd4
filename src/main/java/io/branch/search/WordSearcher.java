package io.branch.search;

import androidx.annotation.NonNull;

public class WordSearcher {

    /**
     * Decides where a word may start in a string, and how far past the boundary character the
     * match should begin.
     */
    public interface Boundary {
        boolean isBoundary(int before, int codepoint, int after);
        int skipLength(int codepoint);
    }

    /**
     * Treats each high surrogate as a boundary with zero skip, so a match is tried starting at the
     * surrogate pair itself.
     */
    public static class DefaultBoundary implements WordSearcher.Boundary {

        @Override
        public boolean isBoundary(int before, int codepoint, int after) {
            return Character.isHighSurrogate((char) codepoint);
        }

        @Override
        public int skipLength(int codepoint) {
            return 0;
        }
    }

    public Boundary[] matchers;

    public WordSearcher(Boundary... matchers) {
        this.matchers = matchers;
    }

    /**
     * Find the first character index from the offset that is a boundary.
     *
     * @param text the text to search within.
     * @param offset the offset to start search from (inclusive).
     * @param boundary the boundary to match.
     * @return -1 if nothing was found, or the character index that the boundary is at
     *         (the character at this index will be {@code codepoint})
     */
    public static int findBoundary(@NonNull String text, int offset, @NonNull Boundary boundary) {
        if (offset >= text.length()) {
            return -1;
        }
        int before, codepoint, after;
        for (int index = offset; index < text.length(); index++) {
            // Neighbours outside the text are passed as -1. This lets a boundary test the start
            // and end of the string.
            before = index == 0 ? -1 : text.charAt(index - 1);
            codepoint = text.charAt(index);
            after = index + 1 == text.length() ? -1 : text.charAt(index + 1);
            if (boundary.isBoundary(before, codepoint, after)) {
                return index;
            }
        }
        return -1;
    }

    public static boolean matchesWordAt(@NonNull String text, int offset, @NonNull String word) {
        final char secondToLastChar = word.length() == 1 ? '\uFFFF' : word.charAt(word.length() - 2);
        final char lastChar = word.charAt(word.length() - 1);
        // if the last character of the string is a high surrogate, it can't ever be a start of a
        // word - so it will never have a match.
        if (Character.isHighSurrogate(lastChar)) {
            return false;
        } else if (Character.isLowSurrogate(lastChar) && !Character.isHighSurrogate(secondToLastChar)) {
            // this isn't possible, if the last character is a low surrogate it should be preceded
            // by a high surrogate
            return false;
        } else {
            // Case-insensitive comparison that reads word.length() chars starting at offset. It
            // returns false if that range runs past the end of the text.
            return text.regionMatches(true, offset, word, 0, word.length());
        }
    }

    // Recreates String#contains functionality without being case sensitive
    public static boolean containsIgnoreCase(@NonNull String text, @NonNull String word) {
        if (word.isEmpty()) {
            // An empty word technically matches the query, though it is not searchable.
            return true;
        }
        final int wordLen = word.length();
        // Scans from the last start position that still fits, down to 0. A word longer than the
        // text never enters the loop and yields false.
        for (int i = text.length() - wordLen; i >= 0; i -= 1) {
            if (text.regionMatches(true, i, word, 0, wordLen)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find the first index of the given `word` in the `query`, where that `word` follows an
     * advancing boundary (ie. must not be within a word, but at the start of one).
     *
     * @param query the full string to look within
     * @param word the word to search for that should start at the advancing boundary
     * @param boundary the boundary that marks where a word may start.
     * @return -1 if the boundary was not found, otherwise the index of the boundary in {@code query}
     */
    public final int indexOfWord(String query, String word, Boundary boundary) {
        // -1 means no boundary has been seen yet, so the first attempt is at index 0 of the query.
        int boundaryAt = -1;
        do {
            final int index;
            if (boundaryAt < 0) {
                // we have not seen a boundary yet, start at 0
                index = boundaryAt + 1;
            } else {
                // skip by the length that needs to be skipped.
                index = boundaryAt + boundary.skipLength(query.charAt(boundaryAt));
            }
            if (matchesWordAt(query, index, word)) {
                return index;
            }
            // else, find the next boundary
            boundaryAt = findBoundary(query, boundaryAt + 1, boundary);
        } while (boundaryAt >= 0);
        return -1;
    }

    /**
     * Test if this matches any word in the {@code query} where a word is defined as a string
     * that starts at any of the {@link #matchers}.
     *
     * @param query the full query
     * @param word the word to test if it starts any of the words inside the {@code query}.
     * @return true if the {@code query} contains any words that start with {@code word},
     *         false if it does not.
     */
    public boolean containsWord(@NonNull String query, @NonNull String word) {
        // Empty input is rejected here, before matchesWordAt, which needs at least one character
        // in word.
        if (query.isEmpty() || word.isEmpty()) {
            return false;
        }
        // A cheap substring check runs first, so the per-boundary scan happens only when the word
        // occurs somewhere in the query.
        boolean containsIgnoreCase = containsIgnoreCase(query, word);
        if (!containsIgnoreCase) {
            return false;
        }
        for (Boundary boundary : matchers) {
            if (indexOfWord(query, word, boundary) >= 0) {
                return true;
            }
        }
        return false;
    }
}
