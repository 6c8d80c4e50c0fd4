/*
 * Holds one shared list of pre-install entries, each keyed by package name plus whether it is an
 * app or a link. Every mutation runs under the instance lock and then pushes the whole list to the
 * subclass through addDataToAppStatusProvider. Link clicks are recorded with a timestamp before a
 * deep link is requested, and app entries carry a flag for whether they are in the folder.
 */
package com.miui.home.launcher.russia;

import android.net.Uri;
import android.text.TextUtils;

import com.miui.home.launcher.marketautoinstall.MarketAutoInstallRepository;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRussiaPreInstallAppsRepository {
    private static RussiaPreInstallAppsRepository sInstance;
    /**
     * Entries are unique per package name and kind only because every add path checks find first.
     */
    private final List<RussiaPreInstallApp> mDataSource = new ArrayList<>();

    public static synchronized RussiaPreInstallAppsRepository getInstance() {
        if (sInstance == null) {
            sInstance = new RussiaPreInstallAppsRepository();
        }
        return sInstance;
    }

    public abstract boolean addDataToAppStatusProvider(List<RussiaPreInstallApp> dataList);

    public synchronized List<RussiaPreInstallApp> getDataSource() {
        // A copy is returned, so callers can iterate it without holding the lock.
        return new ArrayList<>(this.mDataSource);
    }

    /**
     * Linear scan returning the first entry of the requested kind; null when none matches,
     * including for a null name unless an entry's name is also null.
     */
    private RussiaPreInstallApp find(String packageName, boolean isApp) {
        for (RussiaPreInstallApp app : this.mDataSource) {
            if (app.isApp() == isApp && TextUtils.equals(packageName, app.packageName)) {
                return app;
            }
        }
        return null;
    }

    public void onGpLinkClick(String packageName, MarketAutoInstallRepository.CallBack callBack) {
        synchronized (this) {
            RussiaPreInstallApp link = find(packageName, false);
            if (link == null) {
                link = new RussiaPreInstallApp(packageName, null, false, false);
                this.mDataSource.add(link);
            }
            link.clickTime = System.currentTimeMillis();
            addDataToAppStatusProvider(this.mDataSource);
        }
        // The deep-link request runs outside the lock so the callback never runs while the list is
        // locked.
        MarketAutoInstallRepository.getInstance().getAutoInstallDeepLink(packageName, callBack);
    }

    public String getDataFromDeepLink(String deepLink) {
        // Returns the still percent-encoded part after the question mark, or null when the link
        // has no query.
        return Uri.parse(deepLink).getEncodedQuery();
    }

    public synchronized void onGPLinkRemoved(String packageName) {
        // When no link entry exists, remove(null) returns false because no null entries are added,
        // so nothing is pushed.
        if (this.mDataSource.remove(find(packageName, false))) {
            addDataToAppStatusProvider(this.mDataSource);
        }
    }

    public synchronized void onAppInfoRemoved(String packageName) {
        if (this.mDataSource.remove(find(packageName, true))) {
            addDataToAppStatusProvider(this.mDataSource);
        }
    }

    public synchronized void onAppLeaveRussiaFolder(String packageName, String className) {
        // The entry stays in the list with its flag cleared; className is not used.
        RussiaPreInstallApp app = find(packageName, true);
        if (app != null) {
            app.setInRussia(false);
            addDataToAppStatusProvider(this.mDataSource);
        }
    }

    public synchronized void onAppMoveToRussiaFolder(String packageName, String className) {
        RussiaPreInstallApp app = find(packageName, true);
        // An existing entry keeps its earlier className; only a new entry takes the one passed
        // here.
        if (app == null) {
            app = new RussiaPreInstallApp(packageName, className, true, true);
            this.mDataSource.add(app);
        }
        app.setInRussia(true);
        addDataToAppStatusProvider(this.mDataSource);
    }
}
