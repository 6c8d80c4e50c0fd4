/*
 * Builds a remote configuration from a response object. The required "actions" array is turned in
 * order into ActionPayload objects, chosen by each entry's "action" string. The request id and the
 * refresh wait bounds fall back to defaults. An unknown action type throws, so a response is
 * either parsed whole or not at all.
 */
package io.branch.search;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the info returned from a config request.
 * This is deserialized from a received JSONObject.
 */
public class RemoteConfig {
    public List<ActionPayload> actions = new ArrayList<>();
    public final String requestId;
    /**
     * The default of 259200000 ms equals 3 × 24 × 3600 × 1000, that is three days, and it fits in
     * an int.
     */
    public int minRefreshWaitMillis = 259200000;
    public int maxRefreshWaitMillis = 259200000;

    public RemoteConfig(@NonNull JSONObject responseJSONObject) throws JSONException, IllegalStateException {
        JSONArray actions = responseJSONObject.getJSONArray("actions");
        // A missing request_id becomes "error" rather than null.
        requestId = responseJSONObject.optString("request_id", "error");

        // optInt keeps the default when a key is absent or not numeric; the response values
        // overwrite the field initialisers.
        minRefreshWaitMillis = responseJSONObject.optInt("min_refresh_wait_millis", 259200000);
        maxRefreshWaitMillis = responseJSONObject.optInt("max_refresh_wait_millis", 259200000);

        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);

            // optString returns an empty string when "action" is missing, and that value falls
            // through to the default branch.
            switch (action.optString("action")) {
                case "CREATE":
                    this.actions.add(new CreateAction(action));
                    break;
                case "UPDATE":
                    this.actions.add(new UpdateAction(action));
                    break;
                case "DELETE":
                    this.actions.add(new DeleteAction(action));
                    break;
                case "CLEAR_IMAGES":
                    this.actions.add(new ClearImagesAction());
                    break;
                case "IMAGE_PRELOAD":
                    this.actions.add(new ImagePreloadAction(action));
                    break;
                // For example, an action "REFRESH" throws "Unexpected value: REFRESH", and the
                // action payloads already parsed are discarded with the object.
                default:
                    throw new IllegalStateException(
                            "Unexpected value: " + action.optString("action"));
            }
        }
    }

    /**
     * Leaves the action list empty and both refresh waits at the three-day default.
     */
    public RemoteConfig(String requestId) {
        this.requestId = requestId;
    }
}
