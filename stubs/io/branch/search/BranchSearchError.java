// Stands in for the Branch search SDK's error type (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchSearchError {
    public enum ERR_CODE { NO_HANDLER, APP_LAUNCH_FAILED, REQUEST_FAILED, EMPTY_QUERY, FEATURE_DISABLED, UNKNOWN }

    private final ERR_CODE mErrorCode;
    private final String mMessage;

    public BranchSearchError(ERR_CODE errorCode) {
        this(errorCode, errorCode.name());
    }

    public BranchSearchError(ERR_CODE errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public ERR_CODE getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mMessage;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", mErrorCode.name());
            json.put("error_message", mMessage);
        } catch (JSONException e) {
            Logger.logException("BranchSearchError.toJson", e);
        }
        return json;
    }

    @Override
    public String toString() {
        return mErrorCode + ": " + mMessage;
    }
}
