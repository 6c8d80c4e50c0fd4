// Stands in for the Branch search SDK's update action of the remote config (replica versions) (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UpdateAction implements ActionPayload {
    public String dbName;
    public Map<String, Long> versions;
    public List<SqlStatement> statements = new ArrayList<>();

    public UpdateAction() {
    }

    public UpdateAction(JSONObject jsonObject) throws JSONException {
        dbName = jsonObject.getString("db");
        versions = ReplicaActions.parseVersions(jsonObject.optJSONObject("set_versions"));
        JSONArray statementArr = jsonObject.optJSONArray("statements");
        for (int i = 0; statementArr != null && i < statementArr.length(); i++) {
            statements.add(new SqlStatement(statementArr.getJSONObject(i)));
        }
    }
}
