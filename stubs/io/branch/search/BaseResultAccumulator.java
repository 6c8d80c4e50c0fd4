// Stands in for the Branch search SDK's base of the cursor accumulators of local results (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;
import android.os.UserManager;

public abstract class BaseResultAccumulator {
    public final BranchCore core;
    public final LocalQueryResponse response;
    public final ResultType resultType;

    public BaseResultAccumulator(BranchCore core, LocalQueryResponse response, ResultType resultType) {
        this.core = core;
        this.response = response;
        this.resultType = resultType;
    }

    private static String optString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index == -1 || c.isNull(index) ? null : c.getString(index);
    }

    public BranchLocalAppResult readAppResult(Cursor c, BranchCore core) {
        String name = optString(c, "app_name");
        return new BranchLocalAppResult(response.getRequestId(), String.valueOf(c.getPosition()), null,
                optString(c, "package_name"),
                core.getContext().getSystemService(UserManager.class).getUserForSerialNumber(c.getLong(c.getColumnIndex("user_id"))),
                name, name, optString(c, "description"), optString(c, "extra"), optString(c, "tracking_url"), null,
                resultType, optString(c, "image_url"), name, optString(c, "deep_link"));
    }

    public String readMetadata(Cursor c) {
        return optString(c, "metadata");
    }
}
