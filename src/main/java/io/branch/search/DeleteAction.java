package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the payload of a DELETE action type.
 */
public class DeleteAction implements ActionPayload {
    public String dbName;

    public DeleteAction(JSONObject jsonObject) throws JSONException {
        // "db" is required; a DELETE without it throws JSONException.
        dbName = jsonObject.getString("db");
    }
}
