package com.miui.home.launcher.util;

import android.content.Intent;
import android.net.Uri;

public class PackageManagerHelper {
    public static Intent getMarketSearchIntent(String query, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("market").authority("search").appendQueryParameter("q", query).build());
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
        }
        // NEW_TASK lets the intent start from a context that is not an activity.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
