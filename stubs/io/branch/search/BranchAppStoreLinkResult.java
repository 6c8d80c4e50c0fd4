// Stands in for the Branch search SDK's app store link (missing core of the vendor SDK): one store listing
// (app_name, app_store_id, image_url) as a link that opens the store page.
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import org.json.JSONObject;

public class BranchAppStoreLinkResult extends BranchBaseLinkResult {
    public BranchAppStoreLinkResult(JSONObject listing, String requestId, int resultId, UserHandle user) {
        super(listing, "app_store_search", requestId, resultId, Util.getString(listing, "app_name"),
                Util.getString(listing, "app_store_id"), ResultType.APP_STORE, user, Util.getString(listing, "impression_url"));
    }

    public BranchAppStoreLinkResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BranchAppStoreLinkResult> CREATOR = new Parcelable.Creator<BranchAppStoreLinkResult>() {
        @Override
        public BranchAppStoreLinkResult createFromParcel(Parcel in) {
            return new BranchAppStoreLinkResult(in);
        }

        @Override
        public BranchAppStoreLinkResult[] newArray(int size) {
            return new BranchAppStoreLinkResult[size];
        }
    };
}
