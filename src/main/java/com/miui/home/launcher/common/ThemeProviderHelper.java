/*
 * Asks the theme manager's content provider to give this app access to theme files, and returns
 * the granted URIs. It calls the provider's grantFilePermission method, passing the caller's
 * method string as the argument along with the extras, and reads a status and a URI list from the
 * reply. Every failure path returns null: null context, empty method, no provider, no reply,
 * nonzero status or an exception.
 */
package com.miui.home.launcher.common;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ThemeProviderHelper {
   private static final String TAG = ThemeProviderHelper.class.getSimpleName();

   public static List<Uri> requestGrantThemeFiles(Context context, String method, Bundle extras) {
      if (context == null || TextUtils.isEmpty(method)) {
         return null;
      }

      ContentProviderClient client = null;
      try {
         // An unstable client means that if the provider process dies, the call fails with an
         // exception here instead of taking this process down.
         client = context.getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.android.thememanager.theme_provider"));
         if (client == null) {
            return null;
         }

         Bundle result = client.call("grantFilePermission", method, extras);
         if (result != null) {
            int status;
            // A missing resultStatus counts as success (0).
            if (result.containsKey("resultStatus")) {
               status = result.getInt("resultStatus");
            } else {
               status = 0;
            }

            if (status == 0) {
               ArrayList<Uri> uris = null;
               // A successful reply without uriList still returns null, so a null result alone
               // can't tell success from failure.
               if (result.containsKey("uriList")) {
                  uris = result.getParcelableArrayList("uriList");
               }

               return uris;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("requestGrantThemeFiles fail, status = ");
            builder.append(status);
            Log.d(TAG, builder.toString());
         } else {
            // A null reply is logged as an older theme app that lacks this method.
            Log.d(TAG, "theme app is low version");
         }

         return null;
      } catch (Exception e) {
         Log.e(TAG, "Failed to grant theme files", e);
         return null;
      } finally {
         // ContentProviderClient.close() is only available from API 24
         if (client != null && Build.VERSION.SDK_INT >= 24) {
            client.close();
         }
      }
   }
}
