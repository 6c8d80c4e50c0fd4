package io.branch.search;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accumulates a pair of columns from a query and constructs a JSONObject representation.
 *
 * The left value is the name, and the right value is the value.
 */
@SuppressWarnings({"SimplifyStreamApiCallChains", "unused"})
public class PairJsonAccumulator implements RowAccumulator<Pair<String, String>, JSONObject> {
    @NonNull
    @Override
    public Pair<String, String> readRow(@NonNull Cursor c) {
        // Column 0 is the name and column 1 the value.
        return new Pair<>(c.getString(0), c.getString(1));
    }

    @Override
    @NonNull
    public JSONObject postProcess(@NonNull List<Pair<String, String>> accumulated) {
        JSONObject o = new JSONObject();
        for (Pair<String, String> item : accumulated) {
            try {
                // A repeated name overwrites the earlier value, and a pair that put rejects is
                // logged and skipped.
                o.put(item.getFirst(), item.getSecond());
            } catch (JSONException e) {
                Logger.logException("QueryAccum.postProcess", "exception in \"TO_JSON_OBJECT\".", e);
            }
        }
        return o;
    }
}
