// Stands in for the Branch search SDK's replica action helpers (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ReplicaActions {
    public static Map<String, Long> parseVersions(JSONObject json) {
        Map<String, Long> versions = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String table = it.next();
                versions.put(table, json.optLong(table));
            }
        }
        return versions;
    }
}
