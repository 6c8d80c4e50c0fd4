// Stands in for the Branch search SDK's update action of the remote config (replica versions) (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class UpdateAction implements ActionPayload {
    public String dbName;
    public Map<String, Long> versions;

    public UpdateAction() {
    }

    public UpdateAction(JSONObject jsonObject) throws JSONException {
        dbName = jsonObject.getString("db");
        versions = ReplicaActions.parseVersions(jsonObject.optJSONObject("set_versions"));
    }
}
