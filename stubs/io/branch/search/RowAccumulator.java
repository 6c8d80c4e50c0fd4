// Stands in for the Branch search SDK's cursor row accumulator (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public interface RowAccumulator<R, O> {
    R readRow(Cursor c);

    O postProcess(List<R> accumulated);
}
