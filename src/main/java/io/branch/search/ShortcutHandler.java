/*
 * Link action that launches an app shortcut by id, for a chosen user, through the shortcut handler
 * set in the configuration. The constructor resolves the user once. open and canHandle both pass
 * the shortcut id, the entity's destination package and that user to the configured handler's
 * launch and validate calls.
 */
package io.branch.search;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutHandler extends LinkAction {
    public final String shortcutId;
    public final UserHandle userHandle;

    public ShortcutHandler(@NonNull final JSONObject json) throws JSONException {
        super(json);
        shortcutId = json.getString("id");

        UserHandle userHandle;
        // A user serial number is honoured only from Android N onward. Otherwise, or when no user
        // field is given, the current process's user is used.
        if (json.has("user") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UserManager um = (UserManager)
                    BranchCore.getInstance().getContext().getSystemService(UserManager.class);
            userHandle = um.getUserForSerialNumber(json.getInt("user"));
        } else {
            userHandle = Process.myUserHandle();
        }
        this.userHandle = userHandle;
    }

    @Override
    public ActionResult open(Context context, Entity entity, IBranchIntentHandler intentHandler) {
        String package1 = entity.getDestinationPackageName();
       boolean isHandled = BranchCore.getInstance().getConfiguration().getShortcutHandler().launchShortcut(
                context, shortcutId, package1, userHandle
        );
        // The configured handler's boolean decides between the handled and unhandled result.
        return isHandled ? ActionResult.handled(this) : ActionResult.unhandled();
    }

    @Override
    public boolean canHandle(Context context, Entity entity, IBranchIntentHandler handler) {
        String package2 = entity.getDestinationPackageName();
        return BranchCore.getInstance().getConfiguration().getShortcutHandler().validateShortcut(
                context, shortcutId, package2, userHandle
        );
    }
}
