/*
 * Ranks apps by a prediction list fetched from a bound remote service, and uses that ranking to
 * order folder preview contents. init records the application context and starts a bind. Once
 * mAppPredictService is set, getAppPredictFromService posts a background request. That request
 * parses the service's JSON and swaps in a new package-to-rank map, then reloads every workspace
 * folder icon on the UI thread. sortByPredict reads whichever map is current.
 */
package com.miui.home.launcher.folder;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import kotlin.Pair;

import com.google.gson.Gson;
import com.miui.apppredict.IAppPredict;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.FolderIcon;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppPredictHelper {
    private static final String TAG = "AppPredictHelper";
    public static final String ACTION_APP_PREDICT = "com.miui.apppredict.action.APP_PREDICT";
    public static final String APP_PREDICT_PACKAGE = "com.miui.apppredict";
    /**
     * This field is null until a bound service is assigned. While it is null, requests only
     * trigger a bind.
     */
    public static volatile IAppPredict mAppPredictService;
    /**
     * The map's key is the package name plus the XSpace flag, and its value is that pair's rank in
     * the prediction list. The whole map is replaced rather than mutated, so readers that snapshot
     * it see a complete ranking.
     */
    private static volatile ArrayMap<Pair<String, Boolean>, Integer> sSortMap = new ArrayMap<>();
    private static AppPredictServiceConnection sConnection;
    private static Context sContext;

    public static void init(Context context) {
        // State is reset only when the application context differs. A repeat init with the same
        // context keeps the existing connection, service and ranking.
        if (sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sConnection = null;
            mAppPredictService = null;
            sSortMap = new ArrayMap<>();
        }
        getAppPredictFromService(true);
    }

    public static void getAppPredictFromService(boolean needBind) {
        // Without a service, this either starts a bind or does nothing, depending on needBind. No
        // request is queued for later.
        if (mAppPredictService == null) {
            if (needBind) {
                bindService();
            }
            return;
        }
        BackgroundThread.post(AppPredictHelper::requestAppPredict);
    }

    private static void bindService() {
        // A non-null sConnection means a bind is already in progress or done, so at most one
        // connection exists at a time.
        if (sContext == null || sConnection != null) {
            return;
        }
        Intent intent = new Intent(ACTION_APP_PREDICT).setPackage(APP_PREDICT_PACKAGE);
        sConnection = new AppPredictServiceConnection();
        try {
            // BIND_AUTO_CREATE starts the remote service if needed. When bindService returns
            // false, the connection is dropped so a later call can retry.
            if (!sContext.bindService(intent, sConnection, Context.BIND_AUTO_CREATE)) {
                sContext.unbindService(sConnection);
                sConnection = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "bindService", e);
            sConnection = null;
        }
    }

    private static void requestAppPredict() {
        // Reading the volatile field once keeps the check and the call on the same instance.
        IAppPredict service = mAppPredictService;
        if (service == null) {
            return;
        }
        try {
            AppPredictList list = new Gson().fromJson(service.getAppPredictList(), AppPredictList.class);
            ArrayMap<Pair<String, Boolean>, Integer> sortMap = new ArrayMap<>();
            if (list != null && list.getApp_list() != null) {
                for (AppPredictItem item : list.getApp_list()) {
                    Pair<String, Boolean> key = new Pair<>(item.getPkg_name(), item.is_xspace());
                    // Entries with a null package are skipped. A duplicate pair keeps its first
                    // rank, because ranks come from the map size at insertion. For example, the
                    // list (A,false), (B,false), (A,false), (A,true) gives A/false→0, B/false→1,
                    // A/true→2.
                    if (item.getPkg_name() != null && !sortMap.containsKey(key)) {
                        sortMap.put(key, sortMap.size());
                    }
                }
            }
            // An empty or null list still replaces the map, which clears the ranking so hasPredict
            // becomes false.
            sSortMap = sortMap;
            Utilities.useLauncherToRunOnUiThread(AppPredictHelper::refreshFolderIcons);
        } catch (Exception e) {
            Log.e(TAG, "requestAppPredict", e);
        }
    }

    private static void refreshFolderIcons() {
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        Workspace workspace = launcher.getWorkspace();
        // Each FolderIcon child on every screen reloads its preview icons. The loop condition
        // skips a screen whose CellLayout is null.
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            CellLayout cellLayout = workspace.getCellLayout(i);
            for (int j = 0; cellLayout != null && j < cellLayout.getChildCount(); j++) {
                if (cellLayout.getChildAt(j) instanceof FolderIcon) {
                    ((FolderIcon) cellLayout.getChildAt(j)).loadItemIcons();
                }
            }
        }
    }

    public static boolean hasPredict() {
        return !sSortMap.isEmpty();
    }

    /**
     * Returns a new list, and the input list is left unchanged. Items found in the ranking come
     * first, ordered by PredictAppComparator. All other items follow in their original order. With
     * an empty ranking, the result is a plain copy of the input.
     */
    public static List<ShortcutInfo> sortByPredict(List<ShortcutInfo> items) {
        ArrayMap<Pair<String, Boolean>, Integer> sortMap = sSortMap;
        ArrayList<ShortcutInfo> predicted = new ArrayList<>();
        ArrayList<ShortcutInfo> others = new ArrayList<>();
        for (ShortcutInfo info : items) {
            // An item's XSpace flag comes from its user, so the same package in both profiles is
            // ranked separately.
            if (sortMap.containsKey(new Pair<>(info.getPackageName(), LauncherUtils.isXSpaceUser(info.user)))) {
                predicted.add(info);
            } else {
                others.add(info);
            }
        }
        Collections.sort(predicted, new PredictAppComparator(sortMap, items));
        predicted.addAll(others);
        return predicted;
    }
}
