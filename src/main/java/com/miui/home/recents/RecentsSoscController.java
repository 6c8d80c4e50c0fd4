/*
 * Eagerly created singleton whose only job is to hand out one shared RecentsSoscStateHelper.
 */
package com.miui.home.recents;

public class RecentsSoscController {
    private static final RecentsSoscController sInstance = new RecentsSoscController();
    private final RecentsSoscStateHelper mRecentStateHelp = new RecentsSoscStateHelper();

    public static RecentsSoscController getInstance() {
        return sInstance;
    }

    public RecentsSoscStateHelper getRecentStateHelp() {
        return this.mRecentStateHelp;
    }
}
