// Stands in for the Branch search SDK's link handlers base (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public abstract class LinkAction implements Parcelable {
    public final JSONObject json;

    public LinkAction(JSONObject json) throws JSONException {
        this.json = json;
    }

    public abstract ActionResult open(Context context, Entity entity, IBranchIntentHandler handler);

    public abstract boolean canHandle(Context context, Entity entity, IBranchIntentHandler handler);

    public ActionResult tryOpen(Context context, Entity entity, IBranchIntentHandler handler) {
        if (!isAvailable() && !canHandle(context, entity, handler)) {
            return ActionResult.unhandled();
        }
        return open(context, entity, handler);
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isBrowsable() {
        return true;
    }

    public static String getHandlerKey(LinkAction action) {
        return action.json.optString("type");
    }

    public static String getActionType(LinkAction action) {
        return action.json.optString("type");
    }

    public static LinkAction fromJson(JSONObject json) throws JSONException {
        switch (json.optString("type")) {
            case "view":
                return new ViewLinkHandler(json);
            case "launch":
                return new LaunchPackageHandler(json);
            case "app_details":
                return new AppDetailsHandler(json);
            case "action":
                return new DataActionHandler(json);
            case "shortcut":
                return new ShortcutHandler(json);
            case "group":
                return new HandlerGroup(json);
            default:
                Logger.log("LinkAction.fromJson", "unknown handler " + json);
                return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Parcelable.Creator<LinkAction> CREATOR = new Parcelable.Creator<LinkAction>() {
        @Override
        public LinkAction createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public LinkAction[] newArray(int size) {
            return new LinkAction[size];
        }
    };

    public static class HandlerGroup extends LinkAction {
        public final List<LinkAction> handlers;

        public HandlerGroup(JSONObject json) throws JSONException {
            super(json);
            handlers = JsonListParser.parseList(json.getJSONArray("handlers"));
        }

        @Override
        public ActionResult open(Context context, Entity entity, IBranchIntentHandler handler) {
            for (LinkAction action : handlers) {
                ActionResult result = action.tryOpen(context, entity, handler);
                if (result.isHandled) {
                    return result;
                }
            }
            return ActionResult.unhandled();
        }

        @Override
        public boolean canHandle(Context context, Entity entity, IBranchIntentHandler handler) {
            for (LinkAction action : handlers) {
                if (action.isAvailable() || action.canHandle(context, entity, handler)) {
                    return true;
                }
            }
            return false;
        }
    }
}
