// Stands in for the Branch search SDK's external helpers (missing core of the vendor SDK): starts a result's intent sender.
package io.branch.search.internal.util;

import android.content.Context;
import android.content.IntentSender;

import io.branch.search.Logger;

public class ExternalUtils {
    public static boolean startIntentSenderSafe(Context context, IntentSender sender) {
        if (sender == null) {
            return false;
        }
        try {
            context.startIntentSender(sender, null, 0, 0, 0);
            return true;
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            Logger.logException("ExternalUtils.startIntentSenderSafe", e);
            return false;
        }
    }
}
