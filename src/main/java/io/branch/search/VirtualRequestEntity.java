/*
 * Represents one row of the unified_virtual_requests table: schema gives the column definitions,
 * writeTo copies the fields into ContentValues under the same column names, and equals compares
 * all five fields.
 */
package io.branch.search;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

@SuppressWarnings("CanBeFinal")
public class VirtualRequestEntity implements ContentEntity {
    /**
     * request_id is the primary key; request_id, timestamp and request_type are NOT NULL, while
     * query and normalized_query may be null.
     */
    public static String schema =
            "`request_id` TEXT NOT NULL, " +
            "`timestamp` INTEGER NOT NULL, " +
            "`request_type` TEXT NOT NULL, " +
            "`query` TEXT, " +
            "`normalized_query` TEXT, " +
            "PRIMARY KEY(`request_id`)";

    @NonNull
    public final String requestId;

    public final long timestamp;

    @NonNull
    public final String requestType;

    @Nullable
    public final String query;

    @Nullable
    public final String normalizedQuery;

    /**
     * Callers must pass a non-null request id and type, since the schema requires them and equals
     * dereferences them.
     */
    public VirtualRequestEntity(String _requestId, long _time, String _type, String _query, String _normalized) {
        this.requestId = _requestId;
        this.timestamp = _time;
        this.requestType = _type;
        this.query = _query;
        this.normalizedQuery = _normalized;
    }

    @Override
    public EventTable getTable() {
        return EventTable.unified_virtual_requests;
    }

    @Override
    public void writeTo(ContentValues cv) {
        cv.put("request_id", requestId);
        cv.put("timestamp", timestamp);
        cv.put("request_type", requestType);
        // A null query or normalized query is put as-is, which writes NULL into that column.
        cv.put("query", query);
        cv.put("normalized_query", normalizedQuery);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance never equals a
        // VirtualRequestEntity.
        if (o == null || VirtualRequestEntity.class != o.getClass()) return false;
        VirtualRequestEntity that = (VirtualRequestEntity) o;
        // query and normalizedQuery use Objects.equals, so two nulls compare equal.
        return timestamp == that.timestamp &&
                requestId.equals(that.requestId) &&
                requestType.equals(that.requestType) &&
                Objects.equals(query, that.query) &&
                Objects.equals(normalizedQuery, that.normalizedQuery);
    }
}
