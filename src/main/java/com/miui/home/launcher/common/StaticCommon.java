/*
 * Reads three hidden UserHandle constants by reflection at class load. When a field can't be read,
 * it uses a hard-coded id instead, giving fixed values for the current, null and owner user ids.
 */
package com.miui.home.launcher.common;

import android.os.UserHandle;
import android.util.Log;

import com.miui.launcher.utils.ReflectUtils;

public class StaticCommon {
   public static int sUserHandleCurrentUserId = getUserHandleId("USER_CURRENT", -2);
   public static int sUserHandleUserNullId = getUserHandleId("USER_NULL", -10000);
   public static int sUserHandleUserOwnerId = getUserHandleId("USER_OWNER", 0);

   private static int getUserHandleId(String fieldName, int defaultValue) {
      try {
         int userId = (Integer)ReflectUtils.getStaticFieldValue(UserHandle.class, fieldName, Integer.TYPE);
         return userId;
      } catch (Exception e) {
         // The failure is logged at debug level with the field name, and the default is used.
         Log.d("StaticCommon", fieldName, e);
         return defaultValue;
      }
   }
}
