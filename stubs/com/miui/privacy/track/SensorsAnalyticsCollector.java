// Stands in for the vendor's Sensors analytics collector (com.miui.privacy.track): an analytics
// service that cannot be had here, so each event is dropped.
package com.miui.privacy.track;

public class SensorsAnalyticsCollector {
    public static void trackBranchHotItemShow(int type) {
    }

    public static void trackBranchHotItemClick(int type) {
    }

    public static void trackSwitchState(boolean open) {
    }

    public static void trackBranchGuideDetail(int type) {
    }

    public static void trackBranchGuideShow() {
    }

    public static void trackBranchGuideTryOut() {
    }

    public static void trackBranchSearchResultClick(int type) {
    }

    public static void trackBranchSearchResultShow() {
    }

    public static void trackGpOrGetApps(String packageName) {
    }

    public static void trackNewFeatureTagShow() {
// Stands in for the vendor analytics collector (com.miui.privacy.track): events are not sent anywhere.
package com.miui.privacy.track;

public class SensorsAnalyticsCollector {
    public static void trackLocalAppsClick(int from) {
    }
}
