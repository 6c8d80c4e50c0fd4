/*
 * Picks the app-op code for installing shortcuts by platform level: 63 on API 21 and 22, 10017 on
 * API 23 and up, and 60 otherwise.
 */
package com.miui.home.launcher.common;

import android.os.Build.VERSION;

public class MiuiResource {

   public static class AppOps {
      public static int OP_INSTALL_SHORTCUT;

      static {
         int currentVersion = VERSION.SDK_INT;
         OP_INSTALL_SHORTCUT = 60;
         if (currentVersion != 21 && currentVersion != 22) {
            if (currentVersion >= 23) {
               OP_INSTALL_SHORTCUT = 10017;
            }
         } else {
            OP_INSTALL_SHORTCUT = 63;
         }
      }
   }
}
