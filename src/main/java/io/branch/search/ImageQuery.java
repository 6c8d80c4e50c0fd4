/*
 * One named image query: the key comes from the enclosing object, "query" is required, and "binds"
 * becomes an empty string when it is absent or JSON null.
 */
package io.branch.search;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageQuery {
    public String query;
    public String key;
    public String binds;

    public ImageQuery(@NonNull String key, @NonNull JSONObject queryObject) throws JSONException {
        this.key = key;
        this.query = queryObject.getString("query");
        this.binds = queryObject.isNull("binds") ? "" : queryObject.getString("binds");
    }
}
