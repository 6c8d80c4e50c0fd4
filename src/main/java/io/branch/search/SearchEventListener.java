package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Request listener for query request
 */
public interface SearchEventListener {
    /**
     * Called when a JSON response is ready.
     * @param requestType the request type
     * @param jsonData the JSON response
     * @param wasCached true if the response was cached, false otherwise
     */
    void onJsonResult(@NonNull String requestType, @NonNull JSONObject jsonData, boolean wasCached);

    /**
     * Called when there is an error.
     * @param requestType the request type
     * @param message the error message
     * @param e the cause
     */
    void onError(@Nullable String requestType, @Nullable String message, @Nullable Throwable e);
}
