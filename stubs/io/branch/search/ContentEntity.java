// Stands in for the Branch search SDK's row written to a replica table (missing core of the vendor SDK).
package io.branch.search;

import android.content.ContentValues;

public interface ContentEntity {
    EventTable getTable();

    void writeTo(ContentValues values);
}
