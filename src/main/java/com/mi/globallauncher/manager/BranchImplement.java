/*
 * Process-wide singleton, created lazily with double-checked locking on a volatile field, that
 * keeps the Application and a debug flag and starts privacy setup. One initPrivacy overload hands
 * the work to its own PrivacyInit instance. The other stores the application and a
 * PrivacyCallback, and asks the callback for the search manager only when Branch search is open.
 */
package com.mi.globallauncher.manager;

import android.app.Application;

import com.mi.globallauncher.branchInterface.PrivacyInitCallBack;
import com.mi.globallauncher.privacy.PrivacyInit;

public class BranchImplement implements com.mi.globallauncher.manager.BranchInterface {

    private static volatile BranchImplement instance;

    private Application application;
    private boolean isDebug;

    private final PrivacyInit privacyInit = new PrivacyInit();

    private BranchImplement() {
    }

    public static BranchImplement getInstance() {
        if (instance == null) {
            synchronized (BranchImplement.class) {
                if (instance == null) {
                    instance = new BranchImplement();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void initPrivacy(Application application, PrivacyInitCallBack privacyInitCallBack) {
        privacyInit.internationalInitMethod(application, privacyInitCallBack);
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setApplication(Application application, boolean debug) {
        this.application = application;
        // Called after the application field is set and before the debug flag; its return value is
        // not used.
        com.mi.globallauncher.manager.BranchInterface.getCommercialPref();
        isDebug = debug;
    }

    private PrivacyCallback privacyCallback;

    public interface PrivacyCallback {
        com.mi.globallauncher.BranchSearchManagerBase getBranchSearchManager();

        com.mi.globallauncher.PrivacyBranchTrackHandler getPrivacyBranchHandler();
    }

    /**
     * Unlike the PrivacyInitCallBack overload, this one overwrites the stored application, and it
     * does nothing more when Branch search is closed.
     */
    public void initPrivacy(Application application, PrivacyCallback callback) {
        this.application = application;
        this.privacyCallback = callback;
        if (com.mi.globallauncher.manager.BranchInterface.branchSearchIns().isBranchOpen()) {
            callback.getBranchSearchManager();
        }
    }
}
