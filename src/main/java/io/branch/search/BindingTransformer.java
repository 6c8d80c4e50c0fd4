package io.branch.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Base class for value transformers.
 */
public abstract class BindingTransformer {

    /**
     * Transforms the given value into a searchable representation.
     *
     * @param value The raw value.
     * @return The transformed value for searching.
     */
    @NonNull
    public abstract String transform(@NonNull String value);

    /**
     * Given a value (possibly a comma separated list of entries), return an array of transformed
     * entries that can be used for searching.
     *
     * @param value The raw value.
     * @return The transformed array entries.
     */
    @NonNull
    public String[] transformCsv(@NonNull String value) {
        // An empty value gives an empty array instead of one empty entry. Entries are not trimmed,
        // so "a, b" yields "a" and " b" before transform.
        String[] toTransform = TextUtils.isEmpty(value) ? new String[0] : value.split(",");
        String[] result = new String[toTransform.length];
        for (int i = 0; i < toTransform.length; i++) {
            result[i] = transform(toTransform[i]);
        }
        return result;
    }

    /**
     * A repeated binding is a binding that returns multiple rows for a single value.
     * Not supported unless a subclass overrides it.
     *
     * @param value The raw value.
     */
    public List<String[]> bindRepeated(@NonNull String value) {
        // Subclasses without repeated-binding support fail loudly here and never return an empty
        // list.
        throw new IllegalStateException(this.getClass().getSimpleName()
                + " does not support repeated bindings");
    }
}
