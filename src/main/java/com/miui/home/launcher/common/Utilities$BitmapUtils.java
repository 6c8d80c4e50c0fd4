/*
 * Loads a bitmap from a file path, and saves one into the app's external files directory from a
 * task posted to BackgroundThread. I/O errors are printed, not thrown, so callers see null from a
 * failed load and get no signal from a failed save.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapUtils {
   public static Bitmap getBitmapFromFile(String path) {
      Bitmap none = null;
      Bitmap decoded = none;

      Bitmap bitmap;
      read: {
         try {
            FileInputStream stream = new FileInputStream(path);
            // decoded is set before close, so if close throws, the decoded bitmap is still
            // returned.
            decoded = none;
            bitmap = BitmapFactory.decodeStream(stream);
            decoded = bitmap;
            stream.close();
            break read;
         } catch (IOException e) {
            e.printStackTrace();
         }

         // A missing or unreadable file lands here with null, and undecodable data also gives null
         // from decodeStream.
         bitmap = decoded;
      }

      return bitmap;
   }

   static void _lambda$saveBitmapInFile$0(Context context, String dirType, String fileName, Bitmap bitmap, CompressFormat format, int quality) {
      try {
         File dir = context.getExternalFilesDir(dirType);
         // getExternalFilesDir returns null when shared storage is unavailable
         if (dir != null && (dir.exists() || dir.mkdir())) {
            File file = new File(dir, fileName);
            // An existing file with this name is overwritten.
            FileOutputStream stream = new FileOutputStream(file);
            // quality runs from 0 to 100, for example 90 for JPEG; PNG ignores it.
            bitmap.compress(format, quality, stream);
            stream.flush();
            stream.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static void saveBitmapInFile(Bitmap bitmap, Context context, String dirType, String fileName, CompressFormat format, int quality) {
      // The posted task carries all six arguments, and this call returns before anything is
      // written.
      BackgroundThread.post(new _$$Lambda$Utilities$BitmapUtils$KKLTaubXO3XW5p7k8BezYC8cC5U(context, dirType, fileName, bitmap, format, quality));
   }
}
