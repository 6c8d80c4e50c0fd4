/*
 * Base for link actions that launch an Android Intent built by a subclass and copy string extras
 * from the action JSON onto it. The constructor fills the extras map once. open builds the intent
 * via createIntent, adds every extra, applies the configured launch flags and starts it through
 * the given intent handler. canHandle builds the same intent and reports whether the handler finds
 * any activity for it.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionWithExtras extends LinkAction {
    public final Map<String, String> extras = new HashMap<>();

    public ActionWithExtras(@NonNull final JSONObject json) throws JSONException {
        super(json);

        // Extras are optional. Each value in the nested object is read with getString and stored
        // under its own key.
        if (json.has("extras")) {
            JSONObject extras = json.getJSONObject("extras");
            Iterator it = extras.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                this.extras.put(key, extras.getString(key));
            }
        }
    }

    @Override
    public ActionResult open(Context context, Entity entity, IBranchIntentHandler handler) {
        Intent intent = createIntent(context, entity);
        if (intent != null) {
            for (String key : this.extras.keySet()) {
                intent.putExtra(key, this.extras.get(key));
            }
            // setFlags replaces any flags that createIntent already put on the intent with the
            // configured launch flags.
            intent.setFlags(BranchCore.getInstance().getConfiguration().getLaunchIntentFlags());
            // A failed start is logged and falls through to the unhandled result instead of
            // propagating.
            try {
                handler.startActivity(context, intent);
                return ActionResult.handled(this);
            } catch (Exception e) {
                Logger.logException("BranchLinkHandler.open", e);
            }
        }

        return ActionResult.unhandled();
    }

    @Nullable
    public abstract Intent createIntent(Context context, Entity entity);

    @Override
    public boolean canHandle(Context context, Entity entity, IBranchIntentHandler handler) {
        Intent i = createIntent(context, entity);
        // Extras and flags are not applied here. A null intent, or no matching activity, yields
        // false.
        return i != null && !handler.queryIntentActivities(context, i, 0).isEmpty();
    }
}
