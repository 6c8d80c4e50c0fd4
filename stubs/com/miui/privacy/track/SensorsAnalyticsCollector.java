// Stands in for the vendor analytics collector (com.miui.privacy.track): events are not sent anywhere.
package com.miui.privacy.track;

public class SensorsAnalyticsCollector {
    public static void trackLocalAppsClick(int from) {
    }
}
