// Stands in for the Branch search SDK's bundle updater (missing core of the vendor SDK): fetches the SQL
// update bundle from the Branch server and applies its actions to the on-device replica databases.
package io.branch.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.branch.search.internal.shared.IBranchOnRawSQLEvents;

import org.json.JSONObject;

public class BundleUpdater {
    private final BranchCore mCore;

    public BundleUpdater(BranchCore core) {
        mCore = core;
    }

    public void startUpdate(final IBranchOnRawSQLEvents events) {
        events.onBundleUpdateInit();
        mCore.getManager().fetchBundle(new BundleCallback() {
            @Override
            public void onBundle(JSONObject bundle) {
                events.onBundleUpdateComplete(bundle != null && apply(bundle));
            }
        });
    }

    public interface BundleCallback {
        void onBundle(JSONObject bundle);
    }

    boolean apply(JSONObject bundle) {
        Context context = mCore.getContext();
        try {
            RemoteConfig config = new RemoteConfig(bundle);
            for (ActionPayload action : config.actions) {
                if (action instanceof CreateAction && ((CreateAction) action).deleteDb != null) {
                    context.deleteDatabase(((CreateAction) action).deleteDb);
                }
                if (action instanceof UpdateAction) {
                    UpdateAction update = (UpdateAction) action;
                    SQLiteDatabase db = context.openOrCreateDatabase(update.dbName, Context.MODE_PRIVATE, null);
                    db.beginTransaction();
                    try {
                        for (SqlStatement statement : update.statements) {
                            for (java.util.List<Object> values : statement.bindValues) {
                                db.execSQL(statement.statement, values.toArray());
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        db.close();
                    }
                } else if (action instanceof DeleteAction) {
                    context.deleteDatabase(((DeleteAction) action).dbName);
                }
            }
            BundleStore.getInstance(context).setMinRefreshWait(config.minRefreshWaitMillis);
            return true;
        } catch (Exception e) {
            mCore.logError("BundleUpdater.apply", e.toString());
            return false;
        }
    }
}
