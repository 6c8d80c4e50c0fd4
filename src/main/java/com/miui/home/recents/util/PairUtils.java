/*
 * Helpers for app pairs. One copies a launch intent and adds the partner's package and user id as
 * extras; the other renders a pair-icon container view into a bitmap.
 */
package com.miui.home.recents.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class PairUtils {
    public static final String EXTRA_APP_PAIR_PACKAGE_NAME = "app_pair_package_name";
    public static final String EXTRA_APP_PAIR_USER_ID = "app_pair_user_id";

    public static Intent initAppPairIntent(Intent intent, String pairPackageName, int pairUserId) {
        // Works on a copy, so the caller's intent is left unchanged.
        Intent pairIntent = new Intent(intent);
        pairIntent.putExtra(EXTRA_APP_PAIR_PACKAGE_NAME, pairPackageName);
        pairIntent.putExtra(EXTRA_APP_PAIR_USER_ID, pairUserId);
        return pairIntent;
    }

    public static Bitmap createPairBitmap(View iconView, View pairIconContainer) {
        // Sizes are clamped to at least 1 because createBitmap rejects zero sizes, so a view that
        // has not been laid out yields a 1x1 bitmap.
        int width = Math.max(1, pairIconContainer.getWidth());
        int height = Math.max(1, pairIconContainer.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pairIconContainer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
