/*
 * Parses the payload of a CREATE action into the inherited dbName and versions, plus a whitelist
 * of tables and an optional database to delete.
 */
package io.branch.search;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the payload of a CREATE action type.
 */
public class CreateAction extends UpdateAction {
    public Set<EventTable> localReplicasWhitelist = new HashSet<>();
    public String deleteDb;

    public CreateAction(JSONObject jsonObject) throws JSONException {
        // "db" and "local_replicas_whitelist" are required, so getString and getJSONArray throw
        // JSONException when either is missing.
        dbName = jsonObject.getString("db");
        deleteDb = Util.optString(jsonObject, "delete_db");
        JSONArray localWhitelistArr = jsonObject.getJSONArray("local_replicas_whitelist");
        for (int j = 0; j < localWhitelistArr.length(); j++) {
            // EventTable.valueOf throws IllegalArgumentException for a name with no matching
            // constant, which aborts the whole parse.
            localReplicasWhitelist.add(EventTable.valueOf(localWhitelistArr.getString(j)));
        }
        versions = ReplicaActions.parseVersions(jsonObject.optJSONObject("set_versions"));
    }
}
