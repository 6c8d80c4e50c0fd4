/*
 * Shows a deep view fragment by finding the Activity behind a Context and adding the fragment
 * through the fragment manager that Activity offers: the AndroidX one for a FragmentActivity, the
 * platform one otherwise. It returns false only when no Activity can be found.
 */
package io.branch.search;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class DefaultDeepViewHandler implements IBranchDeepViewHandler {

    /** Unwraps context wrappers until an Activity is found. */
    @Nullable
    public final Activity findActivity(@NonNull Context c) {
        if (c instanceof Activity) {
            return (Activity) c;
        } else if (c instanceof ContextWrapper) {
            Context base = ((ContextWrapper) c).getBaseContext();
            // Stops at a wrapper whose base is null or is the wrapper itself, which would
            // otherwise recurse forever.
            if (base != null && base != c) {
                return findActivity(base);
            }
        }

        // could not find activity
        return null;
    }

    @Override
    public boolean launchDeepView(@NonNull Context context, @NonNull BranchDeepViewFragment fragment) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }

        if (activity instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            // A destroyed Activity cannot host the fragment, so it is dismissed instead; true is
            // still returned in that case.
            if (!activity.isDestroyed()) {
                transaction.add(fragment.getInstance(), "BranchDeepViewFragment");
                // commitNow runs the transaction synchronously, and allowing state loss lets it go
                // through after the Activity has saved its state.
                transaction.commitNowAllowingStateLoss();
            } else {
                fragment.getInstance().dismissAllowingStateLoss();
            }
        } else {
            FragmentManager fragmentManager = activity.getFragmentManager();
            android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!activity.isDestroyed()) {
                transaction.add(fragment.getLegacyInstance(), "BranchDeepViewFragment");
                transaction.commitAllowingStateLoss();
                // The platform commit is asynchronous, so pending transactions are executed to add
                // the fragment before returning.
                fragmentManager.executePendingTransactions();
            } else {
                fragment.getLegacyInstance().dismissAllowingStateLoss();
            }
        }
        return true;
    }
}
