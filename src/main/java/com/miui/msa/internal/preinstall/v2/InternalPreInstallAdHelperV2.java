/*
 * Gives launcher-side code one entry point to a remote preinstall ad service, reached through an
 * explicit service intent. Each public call first refuses to run on the main thread, then checks
 * that the service resolves, then wraps one interface method in a RemoteMethodInvoker bound with
 * buildIntent. Local counters from FolderUtils are merged into outgoing folder and ad objects, and
 * the first suitable cloud control reply seeds the initial counts. Image loads share a
 * process-wide URI cache and a map of waiting callbacks, so concurrent requests for one URL start
 * a single remote load.
 */
package com.miui.msa.internal.preinstall.v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.miui.msa.internal.preinstall.v2.utils.FolderUtils;
import com.miui.msa.internal.preinstall.v2.utils.MLog;
import com.miui.msa.internal.preinstall.v2.utils.MsaUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class InternalPreInstallAdHelperV2 {
    /**
     * Action of the remote service; buildIntent pairs it with the package from MsaUtils, so only
     * that package's service matches.
     */
    private static final String ACTION_INTERNAL_PREINSTALL = "miui.intent.action.ad.INTERNAL_PREINSTALL_SERVICEV2";
    private static final String TAG = "InternalPreInstallAdHelperV2";
    /**
     * The two tags whose folders and entries receive local counters; any other tag is passed
     * through untouched.
     */
    private static final String TAGID_PRE_INSTALL_HOT = "1.32.5.3";
    private static final String TAGID_PRE_INSTALL_RECOMMEND = "1.32.5.1";
    /**
     * Static URL-to-Uri cache shared by every caller in the process; entries are only added, and
     * are reused only while the file at their path exists.
     */
    private static ConcurrentHashMap<String, Uri> sCachedUri = new ConcurrentHashMap<>();
    private static volatile InternalPreInstallAdHelperV2 sInstance;
    /**
     * Maps a URL to the callbacks waiting for its load; an entry exists while a load is pending.
     */
    private static Map<String, HashSet<ImageCallback>> sLoadingIcons = new ConcurrentHashMap();
    private Context mContext;

    /**
     * Keeps the application context so the singleton does not hold the caller's context, and falls
     * back to the given one if there is none.
     */
    private InternalPreInstallAdHelperV2(Context context) {
        this.mContext = context.getApplicationContext();
        if (this.mContext == null) {
            this.mContext = context;
        }
    }

    /**
     * Throws RuntimeException when called on the main looper's thread; every public method calls
     * this first, so callers must use a worker thread.
     */
    private void avoidOnMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        throw new RuntimeException("Should not run on main thread.");
    }

    private Intent buildIntent() {
        Intent intent = new Intent(ACTION_INTERNAL_PREINSTALL);
        intent.setPackage(MsaUtils.getMsaPackageName(this.mContext));
        return intent;
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the context passed on
     * later calls is ignored.
     */
    public static InternalPreInstallAdHelperV2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InternalPreInstallAdHelperV2.class) {
                if (sInstance == null) {
                    sInstance = new InternalPreInstallAdHelperV2(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * True only for a non-null entry tagged with the hot or the recommend tag.
     */
    private boolean isHotOrRecFolder(FolderRecommendAdInfo folderRecommendAdInfo) {
        return folderRecommendAdInfo != null && (folderRecommendAdInfo.getTagId().equals(TAGID_PRE_INSTALL_HOT) || folderRecommendAdInfo.getTagId().equals(TAGID_PRE_INSTALL_RECOMMEND));
    }

    private boolean isSupported() {
        Intent buildIntent = buildIntent();
        PackageManager packageManager = this.mContext.getPackageManager();
        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(buildIntent, 0);
        // The XOR with true negates isEmpty, so this is true when at least one service matches the
        // intent.
        return queryIntentServices != null && queryIntentServices.isEmpty() ^ true;
    }

    /**
     * Seeds both stored initial counts once, and only when the reply has a hot value other than -1
     * and the stored hot count is still -1. For example, a first reply with hot 5 and rec 3 stores
     * both; a later reply with hot 8 is ignored because the stored hot count is now 5.
     */
    private void saveInitAdCount(CNColudControlInfo cNColudControlInfo) {
        if (cNColudControlInfo != null && cNColudControlInfo.getPreloadHotValue() != -1 && FolderUtils.getInitCount(TAGID_PRE_INSTALL_HOT) == -1) {
            FolderUtils.putInitCount(TAGID_PRE_INSTALL_RECOMMEND, cNColudControlInfo.getPreloadRecValue());
            FolderUtils.putInitCount(TAGID_PRE_INSTALL_HOT, cNColudControlInfo.getPreloadHotValue());
        }
    }

    /**
     * Copies the stored init, install and delete counts for the entry's tag into it; entries with
     * other tags keep their own values.
     */
    private void setAdCount(FolderRecommendAdInfo folderRecommendAdInfo) {
        if (isHotOrRecFolder(folderRecommendAdInfo)) {
            String tagId = folderRecommendAdInfo.getTagId();
            folderRecommendAdInfo.setInitCount(FolderUtils.getInitCount(tagId));
            folderRecommendAdInfo.setInstallCount(FolderUtils.getInstallCount(tagId));
            folderRecommendAdInfo.setDeleteCount(FolderUtils.getDeleteCount(tagId));
        }
    }

    /**
     * Returns null when the service does not resolve; otherwise returns whatever the invoker
     * produces, which saveInitAdCount accepts even when it is null.
     */
    public CNColudControlInfo getCNColudControl() {
        avoidOnMainThread();
        if (!isSupported()) {
            return null;
        }
        MLog.d(TAG, "getCNColudControl");
        CNColudControlInfo cNColudControlInfo = new RemoteMethodInvoker<CNColudControlInfo, IInternalPreInstallAdV2>(this.mContext, IInternalPreInstallAdV2.class) {
            @Override // com.miui.msa.internal.preinstall.v2.RemoteMethodInvoker
            public CNColudControlInfo innerInvoke(IInternalPreInstallAdV2 iInternalPreInstallAdV2) throws RemoteException {
                return iInternalPreInstallAdV2.getCNColudControl();
            }
        }.invoke(buildIntent());
        saveInitAdCount(cNColudControlInfo);
        return cNColudControlInfo;
    }

    /**
     * appIndex must be a valid index into list, or list.get throws before any remote call; only
     * that entry gets the local counts, but the whole list is sent.
     */
    public void handleClick(final List<FolderRecommendAdInfo> list, final int appIndex, final long folderId) {
        avoidOnMainThread();
        if (isSupported() && list != null && !list.isEmpty()) {
            MLog.d(TAG, "handleClick");
            setAdCount(list.get(appIndex));
            new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(this.mContext, IInternalPreInstallAdV2.class) {
                @Override // com.miui.msa.internal.preinstall.v2.RemoteMethodInvoker
                public Void innerInvoke(IInternalPreInstallAdV2 iInternalPreInstallAdV2) {
                    // Exceptions from the remote call are logged and swallowed here, so callers
                    // get no signal of failure.
                    try {
                        iInternalPreInstallAdV2.handleClick(list, appIndex, folderId);
                        return null;
                    } catch (Exception e) {
                        MLog.e(InternalPreInstallAdHelperV2.TAG, "handleViewError: ", e);
                        return null;
                    }
                }
            }.invoke(buildIntent());
        }
    }

    /**
     * Unlike handleView, sends the entry without a null check and without local counters.
     */
    public void handleDislike(final FolderRecommendAdInfo folderRecommendAdInfo, final int index) {
        avoidOnMainThread();
        if (!isSupported()) {
            return;
        }
        MLog.d(TAG, "handleDislike");
        new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(this.mContext, IInternalPreInstallAdV2.class) {
            @Override // com.miui.msa.internal.preinstall.v2.RemoteMethodInvoker
            public Void innerInvoke(IInternalPreInstallAdV2 iInternalPreInstallAdV2) {
                try {
                    iInternalPreInstallAdV2.handleDislike(folderRecommendAdInfo, index);
                    return null;
                } catch (Exception e) {
                    MLog.e(InternalPreInstallAdHelperV2.TAG, "handleViewError: ", e);
                    return null;
                }
            }
        }.invoke(buildIntent());
    }

    public void handleView(final FolderRecommendAdInfo folderRecommendAdInfo, final int index) {
        avoidOnMainThread();
        if (isSupported() && folderRecommendAdInfo != null) {
            MLog.d(TAG, "handleView");
            setAdCount(folderRecommendAdInfo);
            new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(this.mContext, IInternalPreInstallAdV2.class) {
                @Override // com.miui.msa.internal.preinstall.v2.RemoteMethodInvoker
                public Void innerInvoke(IInternalPreInstallAdV2 iInternalPreInstallAdV2) {
                    try {
                        iInternalPreInstallAdV2.handleView(folderRecommendAdInfo, index);
                        return null;
                    } catch (Exception e) {
                        MLog.e(InternalPreInstallAdHelperV2.TAG, "handleViewError: ", e);
                        return null;
                    }
                }
            }.invoke(buildIntent());
        }
    }

    /**
     * Returns null when the service does not resolve or folderInfo is null; otherwise returns the
     * remote result. For the two fixed tags, the folder's counters and deleted packages are
     * overwritten from FolderUtils before sending.
     */
    public List<FolderRecommendAdInfo> loadFolderRecommendAdInfo(final FolderInfo folderInfo) {
        avoidOnMainThread();
        if (isSupported() && folderInfo != null) {
            MLog.d(TAG, "loadDesktopRecommendAdInfo");
            String tagId = folderInfo.getTagId();
            if (TextUtils.equals(TAGID_PRE_INSTALL_RECOMMEND, tagId) || TextUtils.equals(TAGID_PRE_INSTALL_HOT, tagId)) {
                int initCount = FolderUtils.getInitCount(tagId);
                int installCount = FolderUtils.getInstallCount(tagId);
                int deleteCount = FolderUtils.getDeleteCount(tagId);
                List<String> deletePackages = FolderUtils.getDeletePackages(tagId);
                folderInfo.setInitValue(initCount);
                folderInfo.setInstalledValue(installCount);
                folderInfo.setDeletedValue(deleteCount);
                folderInfo.setDeletedPackages(deletePackages);
                StringBuilder sb = new StringBuilder();
                sb.append("tagId=").append(tagId).append(",initCount=").append(initCount).append(",installCount=").append(installCount).append(",deleteCount=").append(deleteCount).append(",installPackages=").append(folderInfo.getPackages()).append(",deletePackages=").append(deletePackages);
                MLog.d(TAG, sb.toString());
            }
            // Every non-null folder is sent whatever its tag; only the local enrichment above
            // depends on the tag.
            return new RemoteMethodInvoker<List<FolderRecommendAdInfo>, IInternalPreInstallAdV2>(this.mContext, IInternalPreInstallAdV2.class) {
                @Override // com.miui.msa.internal.preinstall.v2.RemoteMethodInvoker
                public List<FolderRecommendAdInfo> innerInvoke(IInternalPreInstallAdV2 iInternalPreInstallAdV2) throws RemoteException {
                    return iInternalPreInstallAdV2.loadDesktopRecommendAdInfo(folderInfo);
                }
            }.invoke(buildIntent());
        }
        return null;
    }

    public void loadImage(final String url, ImageCallback imageCallback) {
        avoidOnMainThread();
        if (!isSupported()) {
            return;
        }
        MLog.d(TAG, "loadImage");
        try {
            Uri uri = sCachedUri.get(url);
            // A cached Uri is reused only while its file still exists, so a deleted file triggers
            // a new load for the same URL.
            if (uri != null && new File(uri.getPath()).exists()) {
                MLog.e(TAG, "callback return");
                imageCallback.onImageLoadSuccess(url, uri);
            } else {
                // Only the first request for a url starts a remote load; later callers just wait for it.
                synchronized (sLoadingIcons) {
                    HashSet<ImageCallback> loading = sLoadingIcons.get(url);
                    // Read before the put below, so it records whether a load for this URL was
                    // already pending when this caller arrived.
                    boolean containsKey = sLoadingIcons.containsKey(url);
                    HashSet<ImageCallback> callbacks = loading;
                    if (loading == null) {
                        HashSet<ImageCallback> created = new HashSet<>();
                        sLoadingIcons.put(url, created);
                        callbacks = created;
                    }
                    callbacks.add(imageCallback);
                    if (!containsKey) {
                        // Only the caller that created the entry starts the remote load; later
                        // callers just add themselves to the waiting set.
                        new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(this.mContext, IInternalPreInstallAdV2.class) {
                            @Override // com.miui.msa.internal.preinstall.v2.RemoteMethodInvoker
                            public Void innerInvoke(IInternalPreInstallAdV2 iInternalPreInstallAdV2) throws RemoteException {
                                Uri loadedUri = iInternalPreInstallAdV2.loadImage(url);
                                // Takes the whole waiting set at once; if the service returns
                                // null, these callbacks are dropped without being called.
                                HashSet<ImageCallback> waiting = sLoadingIcons.remove(url);
                                if (loadedUri != null) {
                                    sCachedUri.put(url, loadedUri);
                                    if (waiting != null) {
                                        for (ImageCallback callback : waiting) {
                                            callback.onImageLoadSuccess(url, loadedUri);
                                        }
                                    }
                                }
                                return null;
                            }
                        }.invoke(buildIntent());
                        // Clears the entry again, so that if the inner call did not run or failed
                        // before its own removal, a later request can start a fresh load.
                        sLoadingIcons.remove(url);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one in a callback, is logged and swallowed.
            MLog.e(TAG, "loadImage exception: ", e);
        }
    }
}
