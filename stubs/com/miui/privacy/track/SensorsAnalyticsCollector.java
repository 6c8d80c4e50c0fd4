// Stands in for the vendor privacy SDK's Sensors analytics collector (an analytics service): events are not sent.
package com.miui.privacy.track;

public class SensorsAnalyticsCollector {
    public static void trackBranchGuideDetail(int from) {
    }

    public static void trackBranchGuideShow() {
    }

    public static void trackBranchGuideTryOut() {
    }

    public static void trackBranchHotItemClick(int type) {
    }

    public static void trackBranchHotItemShow(int type) {
    }

    public static void trackBranchSearchGuideClose() {
    }

    public static void trackBranchSearchResultClick(int type) {
    }

    public static void trackBranchSearchResultShow() {
    }

    public static void trackGpOrGetApps(String packageName) {
    }

    public static void trackLocalAppsClick(int type) {
    }

    public static void trackNewFeatureTagShow() {
    }

    public static void trackRecommendApp() {
    }

    public static void trackSwitchState(boolean on) {
    }
}
