/*
 * Action that starts the launcher entry of the entity's destination package, with any extras from
 * the JSON.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchPackageHandler extends ActionWithExtras {

    public LaunchPackageHandler(@NonNull final JSONObject json) throws JSONException {
        super(json);
    }

    @Nullable @Override
    public Intent createIntent(Context context, Entity entity) {
        String packageName = entity.getDestinationPackageName();
        // getLaunchIntentForPackage returns null when the package has no launchable activity. open
        // then reports unhandled and canHandle returns false.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
