// Stands in for the Branch search SDK's on-device search engine (missing core of the vendor SDK): it searches
// the installed packages and shortcuts of the local index, ranked by the app clicks and usage recorded.
package io.branch.search;

import android.content.Context;
import android.database.Cursor;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalSearch {
    private static final int MAX_HINTS = 3;
    private final BranchCore mCore;
    private final BranchDatabase mDb;

    public LocalSearch(BranchCore core, BranchDatabase db) {
        mCore = core;
        mDb = db;
    }

    private Map<String, Integer> clickCounts() {
        Map<String, Integer> counts = new HashMap<>();
        for (AppClick click : mDb.unifiedDao().getAppClicks()) {
            Integer n = counts.get(click.packageName);
            counts.put(click.packageName, n == null ? 1 : n + 1);
        }
        return counts;
    }

    private List<InstalledPackage> rankedPackages() {
        final Map<String, Integer> counts = clickCounts();
        List<InstalledPackage> found = new ArrayList<>();
        for (InstalledPackage pkg : mDb.installedPackageDao().getAllPackages()) {
            if (pkg.isInstalled) {
                found.add(pkg);
            }
        }
        Collections.sort(found, new Comparator<InstalledPackage>() {
            @Override
            public int compare(InstalledPackage a, InstalledPackage b) {
                Integer ca = counts.get(a.packageName);
                Integer cb = counts.get(b.packageName);
                int byClicks = Integer.compare(cb == null ? 0 : cb, ca == null ? 0 : ca);
                return byClicks != 0 ? byClicks : a.relabeledName.compareToIgnoreCase(b.relabeledName);
            }
        });
        return found;
    }

    private BranchLocalAppResult toResult(String requestId, int index, InstalledPackage pkg) {
        Context context = mCore.getContext();
        UserHandle user = context.getSystemService(UserManager.class).getUserForSerialNumber(pkg.userId);
        return new BranchLocalAppResult(requestId, String.valueOf(index), null, pkg.packageName, user,
                pkg.relabeledName, pkg.originalName, null, null, null, null, ResultType.LOCAL_APP, null, pkg.relabeledName, null);
    }

    public List<BranchLocalAppResult> searchApps(BranchLocalSearchRequest request, LocalQueryResponse response) {
        long start = System.currentTimeMillis();
        String query = request.getQuery();
        LocalAppResultAccumulator accumulator = new LocalAppResultAccumulator(mCore, response, ResultType.LOCAL_APP);
        List<LocalAppResultCandidate> rows = new ArrayList<>();
        Cursor c = mDb.query("SELECT p.package_name, p.user_id, p.relabeled_name AS app_name, s.label AS description"
                + " FROM local_packages p LEFT JOIN local_shortcuts s ON s.package_name = p.package_name AND s.user_id = p.user_id"
                + " LEFT JOIN (SELECT package_name, COUNT(*) AS clicks FROM app_clicks GROUP BY package_name) k ON k.package_name = p.package_name"
                + " LEFT JOIN app_usage_stats u ON u.package_name = p.package_name"
                + " WHERE p.is_installed = 1 AND (p.relabeled_name LIKE ? OR s.label LIKE ?)"
                + " ORDER BY IFNULL(k.clicks, 0) DESC, IFNULL(u.screen_uptime, 0) DESC, p.relabeled_name COLLATE NOCASE, p.user_id",
                new Object[]{"%" + query + "%", "%" + query + "%"});
        try {
            while (c.moveToNext()) {
                rows.add(accumulator.readRow(c));
            }
        } finally {
            c.close();
        }
        List<BranchLocalAppResult> results = accumulator.postProcess(rows);
        LocalSearchScope.LocalCallTracker.trackLocalCall(start, System.currentTimeMillis(), true, "local_packages",
                new LocalQueryRequest("local_search", response.getRequestId()), mCore);
        return results;
    }

    public BranchLocalSearchResult searchResults(LocalQueryResponse vr) {
        return new BranchLocalSearchResult(searchApps(BranchLocalSearchRequest.create(vr.getQuery()), vr), vr.getRequestId());
    }

    public BranchQueryHintResult queryHint(LocalQueryResponse vr) {
        List<String> hints = new ArrayList<>();
        for (InstalledPackage pkg : rankedPackages()) {
            if (hints.size() == MAX_HINTS) {
                break;
            }
            hints.add(pkg.relabeledName);
        }
        return new BranchQueryHintResult(vr.getRequestId(), hints);
    }

    public List<BranchLocalAppResult> recentApps() {
        String requestId = UUID.randomUUID().toString();
        Map<String, InstalledPackage> installed = new HashMap<>();
        for (InstalledPackage pkg : mDb.installedPackageDao().getAllPackages()) {
            if (pkg.isInstalled) {
                installed.put(pkg.packageName, pkg);
            }
        }
        Map<String, BranchLocalAppResult> recent = new LinkedHashMap<>();
        for (AppClick click : mDb.unifiedDao().getAppClicks()) {
            InstalledPackage pkg = installed.get(click.packageName);
            if (pkg != null && !recent.containsKey(pkg.packageName)) {
                recent.put(pkg.packageName, toResult(requestId, recent.size(), pkg));
            }
        }
        return new ArrayList<>(recent.values());
    }
}
