package com.miui.home.launcher;

import android.util.Log;

public class ScreenUtils {
    private static final String TAG = "Launcher.ScreenUtils";

    public static void parseCellsSize(String cellsSize, int[] result) {
        String[] parts = cellsSize.split("x");
        if (parts.length != 2) {
            Log.w(TAG, "bad cells size " + cellsSize);
            return;
        }
        try {
            result[0] = Integer.parseInt(parts[0].trim());
            result[1] = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad cells size " + cellsSize);
        }
    }
}
