/*
 * Saves bitmaps as PNG files, one file per tag, in a widget_preview folder under the app's private
 * files directory, and deletes them by tag. Both saving and deleting go through
 * getSaveBitmapAbsPathByUniqueTag, so a tag always reaches the same file.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static String getBitmapSavePath(Context context) {
        return new File(context.getFilesDir(), "widget_preview").getAbsolutePath();
    }

    public static String getSaveBitmapAbsPathByUniqueTag(Context context, String uniqueTag) {
        return new File(getBitmapSavePath(context), uniqueTag).getAbsolutePath();
    }

    public static void saveBitmap(Bitmap bitmap, Context context, String uniqueTag) {
        File file = new File(getSaveBitmapAbsPathByUniqueTag(context, uniqueTag));
        // Creates the folder on first use; if that fails, opening the stream throws and the catch
        // below logs it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // With PNG the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap " + uniqueTag + " err:" + e.getMessage());
        }
    }

    public static void deleteSavedBitmapFile(Context context, String uniqueTag) {
        new File(getSaveBitmapAbsPathByUniqueTag(context, uniqueTag)).delete();
    }
}
