// Stands in for the Branch search SDK's remote app result (missing core of the vendor SDK).
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BranchAppResult extends BranchBaseAppResult<BranchLinkResult> {
    public BranchAppResult(String requestId, int index, JSONObject app) {
        super(requestId, String.valueOf(index), null, Util.getString(app, "app_store_id"), Process.myUserHandle(),
                Util.getString(app, "app_name"), Util.getString(app, "app_name"), Util.getString(app, "description"),
                (float) app.optDouble("score", 0), parseLinks(requestId, index, app),
                app.optString("ranking_hint").startsWith("featured") ? ResultType.AD : ResultType.REMOTE,
                Util.getString(app, "app_icon_url"), Util.getString(app, "app_name"), null);
    }

    public BranchAppResult(Parcel in) {
        super(in, BranchLinkResult.CREATOR);
    }

    private static List<BranchLinkResult> parseLinks(String requestId, int index, JSONObject app) {
        List<BranchLinkResult> links = new ArrayList<>();
        JSONArray array = app.optJSONArray("links");
        for (int i = 0; array != null && i < array.length(); i++) {
            links.add(new BranchLinkResult(array.optJSONObject(i), "search", requestId, index * 100 + i,
                    Util.getString(app, "app_name"), Util.getString(app, "app_store_id"),
                    Util.getString(app, "app_icon_url"), ResultType.REMOTE, Process.myUserHandle()));
        }
        return links;
    }

    public static final Parcelable.Creator<BranchAppResult> CREATOR = new Parcelable.Creator<BranchAppResult>() {
        @Override
        public BranchAppResult createFromParcel(Parcel in) {
            return new BranchAppResult(in);
        }

        @Override
        public BranchAppResult[] newArray(int size) {
            return new BranchAppResult[size];
        }
    };
}
