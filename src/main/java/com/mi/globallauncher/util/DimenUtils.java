/*
 * Converts dp to pixels rounded to nearest. For example, 10 dp at density 1.5 gives (int) 15.5 =
 * 15.
 */
package com.mi.globallauncher.util;

import android.content.Context;

public class DimenUtils {
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
