/*
 * Tracks package installer sessions, keyed by app package name. The constructor records every
 * existing session, then registers a callback on the main looper that adds new sessions, updates
 * progress and removes finished ones. Each progress change is forwarded as a percentage when the
 * session's installer is the package named in recordStoreProgress. All map access is synchronized
 * on this instance, and getActiveSessions hands out a copy.
 */
package com.miui.home.launcher.install;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageInstaller.SessionInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class PackageInstallerCompatVL extends PackageInstallerCompat {
    private final HashMap<String, Info> mActiveSessions = new HashMap<>();
    private final PackageInstaller mInstaller;

    /**
     * Built before mInstaller is assigned, but it fires only after the constructor registers it,
     * by which time mInstaller is set.
     */
    private final PackageInstaller.SessionCallback mCallback = new PackageInstaller.SessionCallback() {
        @Override
        public void onCreated(int sessionId) {
            addSession(mInstaller.getSessionInfo(sessionId));
        }

        @Override
        public void onBadgingChanged(int sessionId) {
        }

        @Override
        public void onActiveChanged(int sessionId, boolean active) {
        }

        @Override
        public void onProgressChanged(int sessionId, float progress) {
            Info info = findSession(sessionId);
            if (info != null) {
                info.progress = progress;
                recordStoreProgress(info);
            }
        }

        @Override
        public void onFinished(int sessionId, boolean success) {
            Info info = findSession(sessionId);
            if (info != null) {
                // The session is removed first, then the held Info reports 100. The success flag
                // is not read, so either outcome records 100.
                removeActiveSession(info.packageName);
                info.progress = 1.0f;
                recordStoreProgress(info);
            }
        }
    };

    PackageInstallerCompatVL(Context context) {
        mInstaller = context.getPackageManager().getPackageInstaller();
        for (SessionInfo sessionInfo : mInstaller.getAllSessions()) {
            addSession(sessionInfo);
        }
        mInstaller.registerSessionCallback(mCallback, new Handler(Looper.getMainLooper()));
    }

    private synchronized void addSession(SessionInfo sessionInfo) {
        // getSessionInfo returns null for a session that is already gone, and a session without an
        // app package cannot be keyed, so both are ignored.
        if (sessionInfo == null || sessionInfo.getAppPackageName() == null) {
            return;
        }
        // An existing Info for the package is kept, so a newer session for it overwrites that
        // object's fields.
        addActiveSession(sessionInfo.getAppPackageName());
        Info info = mActiveSessions.get(sessionInfo.getAppPackageName());
        info.sessionId = sessionInfo.getSessionId();
        info.progress = sessionInfo.getProgress();
        info.installerPackageName = sessionInfo.getInstallerPackageName();
        recordStoreProgress(info);
    }

    private static void recordStoreProgress(Info info) {
        if ("com.android.vending".equals(info.installerPackageName)) {
            // Progress in 0..1 becomes a truncated percentage: 0.456 gives 45.
            PlayAutoInstallHelper.recordProgressInfo(info.packageName, (int) (info.progress * 100));
        }
    }

    private synchronized Info findSession(int sessionId) {
        for (Info info : mActiveSessions.values()) {
            if (info.sessionId == sessionId) {
                return info;
            }
        }
        return null;
    }

    @Override
    public synchronized void addActiveSession(String appPackageName) {
        if (!mActiveSessions.containsKey(appPackageName)) {
            mActiveSessions.put(appPackageName, new Info(appPackageName));
        }
    }

    @Override
    public synchronized HashMap<String, Info> getActiveSessions() {
        return new HashMap<>(mActiveSessions);
    }

    @Override
    public synchronized void removeActiveSession(String appPackageName) {
        mActiveSessions.remove(appPackageName);
    }
}
