// Stands in for the Branch search SDK's remote link result (missing core of the vendor SDK).
package io.branch.search;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import org.json.JSONObject;

public class BranchLinkResult extends BranchBaseLinkResult {
    private final String mAppIconUrl;
    private final String mType;

    public BranchLinkResult(JSONObject result, String api, String reqId, Integer resultId, String appName,
                            String destinationPkg, String appIconUrl, ResultType resultType, UserHandle userHandle) {
        super(result, api, reqId, resultId, appName, destinationPkg, resultType, userHandle,
                Util.getString(result, "impression_url"));
        mAppIconUrl = appIconUrl;
        mType = Util.getString(result, "type");
    }

    public BranchLinkResult(Parcel in) {
        super(in);
        mAppIconUrl = in.readString();
        mType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mAppIconUrl);
        out.writeString(mType);
    }

    public IntentSender getLaunchAppIntentSender() {
        Context context = BranchCore.get().getContext();
        for (LinkAction action : handlers) {
            if (action instanceof ActionWithExtras) {
                Intent intent = ((ActionWithExtras) action).createIntent(context, this);
                if (intent != null) {
                    return PendingIntent.getActivity(context, getResultId(), intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
                }
            }
        }
        return null;
    }

    public String getAppIconUrl() {
        return mAppIconUrl;
    }

    public String getType() {
        return mType;
    }

    public static final Parcelable.Creator<BranchLinkResult> CREATOR = new Parcelable.Creator<BranchLinkResult>() {
        @Override
        public BranchLinkResult createFromParcel(Parcel in) {
            return new BranchLinkResult(in);
        }

        @Override
        public BranchLinkResult[] newArray(int size) {
            return new BranchLinkResult[size];
        }
    };
}
