/*
 * Immutable key and value pair; the constructor also takes a BindingQuery but stores only the key
 * and the value.
 */
package io.branch.search;

import androidx.annotation.NonNull;

public class BindingEntry {

    public final String key;

    public final String value;

    public BindingEntry(@NonNull String key, @NonNull BindingQuery query,
                 @NonNull String value) {
        this.key = key;
        this.value = value;
    }
}
