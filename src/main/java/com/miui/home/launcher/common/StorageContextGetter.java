/*
 * Returns a device-protected storage context on API 24 and up, so the data can be reached before
 * unlock; older releases get the same context back.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.os.Build.VERSION;

public class StorageContextGetter {
   public static Context getContext(Context context) {
      Context storageContext = context;
      if (VERSION.SDK_INT >= 24) {
         storageContext = context.createDeviceProtectedStorageContext();
      }

      return storageContext;
   }
}
