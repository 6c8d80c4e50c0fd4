/*
 * Parses one SQL statement with its rows of bind values. "stmt" is required. "values" holds one
 * inner array for each execution, so {"stmt":s,"values":[[1,"a"],[]]} gives bindValues
 * [[1,"a"],[]].
 */
package io.branch.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqlStatement {

    public String statement;
    public List<List<Object>> bindValues = new ArrayList<>();

    public SqlStatement(JSONObject jsonObject) throws JSONException {
        statement = jsonObject.getString("stmt");
        // Without "values", a single empty row is used, so the statement still runs once with no
        // bindings.
        JSONArray valuesArr = !jsonObject.has("values") ?
                new JSONArray().put(new JSONArray()) : jsonObject.getJSONArray("values");

        for (int i = 0; i < valuesArr.length(); i++) {
            JSONArray tempBindValArr = valuesArr.getJSONArray(i);
            List<Object> tempBindValues = new ArrayList<>();

            if (tempBindValArr.length() == 0) {
                bindValues.add(tempBindValues); // an empty values entry adds an empty list
                continue;
            }
            for (int j = 0; j < tempBindValArr.length(); j++) {
                // JSON null becomes Java null instead of JSONObject.NULL, so the value binds as an
                // SQL NULL.
                Object value = tempBindValArr.isNull(j) ? null : tempBindValArr.get(j);
                tempBindValues.add(value);
            }
            bindValues.add(tempBindValues);
        }
    }
}
