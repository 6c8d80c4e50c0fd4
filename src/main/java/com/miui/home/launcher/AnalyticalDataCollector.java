package com.miui.home.launcher;

public class AnalyticalDataCollector {
    // Usage statistics go to the vendor analytics service, which this build has none of.
    public static void trackEditMode(String type) {
    }
}
