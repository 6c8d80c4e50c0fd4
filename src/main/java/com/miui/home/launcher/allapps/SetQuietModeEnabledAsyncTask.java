/*
 * Asks UserManagerCompat to turn quiet mode on or off away from the main thread, with the
 * WorkFooterContainer's two controls disabled meanwhile. onPreExecute disables both controls on
 * the UI thread, doInBackground makes the request, and onPostExecute enables them again. The
 * container is held only weakly, so each step that finds it collected does nothing.
 */
package com.miui.home.launcher.allapps;

import android.os.AsyncTask;

import com.miui.home.library.compat.UserManagerCompat;

import java.lang.ref.WeakReference;

final class SetQuietModeEnabledAsyncTask extends AsyncTask<Void, Void, Void> {
    private final boolean enabled;
    /**
     * Weak so the queued task does not keep the view alive; every callback reads it again and
     * skips its work when it is null.
     */
    private final WeakReference<WorkFooterContainer> reference;

    SetQuietModeEnabledAsyncTask(boolean enabled, WeakReference<WorkFooterContainer> reference) {
        this.enabled = enabled;
        this.reference = reference;
    }

    @Override
    protected void onPreExecute() {
        WorkFooterContainer workFooterContainer = this.reference.get();
        if (workFooterContainer != null) {
            WorkFooterContainer._access$000(workFooterContainer).setEnabled(false);
            WorkFooterContainer._access$100(workFooterContainer).setEnabled(false);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        WorkFooterContainer workFooterContainer = this.reference.get();
        if (workFooterContainer == null) {
            return null;
        }
        // The requested state is the enabled flag fixed at construction; the result of the request
        // is not checked.
        UserManagerCompat.getInstance(workFooterContainer.getContext()).requestQuietModeEnabled(workFooterContainer.getContext(), this.enabled);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        WorkFooterContainer workFooterContainer = this.reference.get();
        if (workFooterContainer != null) {
            // Re-enabled whatever the request did, so the controls never stay disabled while the
            // container is alive.
            WorkFooterContainer._access$000(workFooterContainer).setEnabled(true);
            WorkFooterContainer._access$100(workFooterContainer).setEnabled(true);
        }
    }
}
