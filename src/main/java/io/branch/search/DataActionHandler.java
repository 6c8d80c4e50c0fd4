/*
 * Action that fires an Intent carrying the action string from the JSON and, when the optional data
 * field exists, its parsed URI.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class DataActionHandler extends ActionWithExtras {
    public final Uri uri;
    public final String action;

    public DataActionHandler(@NonNull final JSONObject json)
            throws JSONException {
        super(json);
        // data is optional and left null when absent. action is required, so a missing action
        // makes the constructor throw JSONException.
        uri = json.has("data") ? Uri.parse(json.getString("data")) : null;
        action = json.getString("action");
    }

    @Nullable
    @Override
    public Intent createIntent(Context context, Entity entity) {
        Intent result = new Intent(action);
        if (uri != null) {
            result.setData(uri);
        }
        return result;
    }
}
