/*
 * Handles profile-added broadcasts. It reads the UserHandle extra, resolves that user's serial
 * number for a message, and posts a ManagedProfileRunnable to the handler returned by the data
 * source's getHandler. The profile work therefore runs on that handler instead of inside
 * onReceive.
 */
package io.branch.search.internal.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.os.UserManager;

public class LocalInterface$ProfileAddedReceiver extends BroadcastReceiver {
    public final LocalInterface owner;

    public LocalInterface$ProfileAddedReceiver(LocalInterface localInterface) {
        this.owner = localInterface;
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        // This key is the value of Intent.EXTRA_USER, which carries the added profile's
        // UserHandle.
        UserHandle userHandle = (UserHandle) intent.getParcelableExtra("android.intent.extra.USER");
        UserManager userManager = (UserManager) context.getSystemService(UserManager.class);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onManagedProfileAdded, UserHandle ID = ");
        stringBuilder.append(userManager.getSerialNumberForUser(userHandle));
        stringBuilder.toString();
        LocalInterface.getDataSource(this.owner)
                .getHandler()
                .post(new ManagedProfileRunnable(this));
    }

    /**
     * Delegates to the body method so the hook in the companion hook class can wrap that same body
     * with tracing.
     */
    public void onReceive(Context context, Intent intent) {
        onReceive$___twin___(context, intent);
    }
}
