/*
 * Action that opens the system app-details settings screen for the entity's destination package,
 * addressed through a package URI. It is never treated as browsable.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailsHandler extends ActionWithExtras {
    public AppDetailsHandler(@NonNull final JSONObject json)
            throws JSONException {
        super(json);
    }

    @Nullable
    @Override
    public Intent createIntent(Context context, Entity entity) {
        String packageName = entity.getDestinationPackageName();
        // A destination package p becomes the data URI package:p, so createIntent here never
        // returns null.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.parse("package:" + packageName));
    }

    @Override
    public boolean isBrowsable() {
        return false;
    }
}
