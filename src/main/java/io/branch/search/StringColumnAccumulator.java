package io.branch.search;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Accumulates a single column from a query that returns a single column.
 *
 * Row Accumulator (the accumulator of rows that are read from a Cursor)
 */
public class StringColumnAccumulator implements RowAccumulator<String, List<String>> {
    @NonNull
    @Override
    public String readRow(@NonNull Cursor c) {
        // Reads only column 0; extra columns are ignored and a NULL cell gives null.
        return c.getString(0);
    }

    @Override
    @NonNull
    public List<String> postProcess(@NonNull List<String> accumulated) {
        // The rows are returned as read, with no filtering or copying.
        return accumulated;
    }
}
