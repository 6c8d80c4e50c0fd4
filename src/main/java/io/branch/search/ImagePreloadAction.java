/*
 * Parses an IMAGE_PRELOAD action: a required target database, a bucket size and one ImageQuery for
 * each entry of the required image_queries object.
 */
package io.branch.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreloadAction implements ActionPayload {

    public String dbName;

    public Integer bucketSize;

    public List<ImageQuery> imageQueries = new ArrayList<>();


    public ImagePreloadAction(JSONObject jsonObject) throws JSONException {
        dbName = jsonObject.getString("db");
        // optInt yields 10 when "bucket_size" is absent or cannot be read as a number.
        bucketSize = jsonObject.optInt("bucket_size", 10);
        JSONObject imageQueriesObj = jsonObject.getJSONObject("image_queries");
        Iterator<String> it = imageQueriesObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Each key names its query; getJSONObject throws when a value is not an object.
            imageQueries.add(new ImageQuery(key, imageQueriesObj.getJSONObject(key)));
        }
    }
}
