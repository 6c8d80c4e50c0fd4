/*
 * Wraps four OneTrack analytics instances (home app, widget plugin, one-hand-mode plugin and
 * mirror app), which init creates once and keeps in static fields. Each track method returns at
 * once when tracking is disabled; otherwise it posts a task to BackgroundThread. The mirror,
 * widget-advert and one-hand-mode methods post lambdas that call a matching static helper. Each
 * helper sends the event through its instance and writes a debug line with the event and params.
 * init must run before any instance is used.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.util.Log;

import com.miui.home.launcher.MiuiHomeLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.OneTrack.Mode;

import java.util.HashMap;
import java.util.Map;

import miuix.os.Build;

public class OneTrackInterfaceUtils {
   public static final boolean IS_ENABLE;
   private static OneTrack mMiuiHomeOneTrack;
   private static OneTrack mWidgetOneTrack;
   private static OneTrack sMirrorOneTrack;
   private static OneTrack sOneHandModeOneTrack;

   static {
      boolean enabled;
      if (!Build.IS_MMETMA_LAUNCHER) {
         enabled = true;
      } else {
         enabled = false;
      }

      IS_ENABLE = enabled;
   }

   /**
    * There is no enabled check or catch here, so calling this before a successful init throws.
    */
   public static boolean hasMemoryOaid() {
      return mMiuiHomeOneTrack.hasMemoryOaid();
   }

   public static void init(Context context) {
      if (!IS_ENABLE) {
         Log.d("OneTrackInterfaceUtils", "OneTrack is not enable in miuiHome");
      } else {
         // One try block covers all four creations, so an exception leaves the later instances
         // null and their helpers log failures.
         try {
            mMiuiHomeOneTrack = OneTrack.createInstance(context, (new Configuration.Builder()).setAppId("HOME_ONETRACK_APP_ID").setChannel("home_channel").setMode(Mode.APP).setExceptionCatcherEnable(true).build());
            OneTrack oneTrack = mMiuiHomeOneTrack;
            // setUseSystemNetTrafficOnly is static, so it applies to the whole SDK, not to the
            // instance just created.
            OneTrack.setUseSystemNetTrafficOnly();
            mWidgetOneTrack = OneTrack.createInstance(context, (new Configuration.Builder()).setAppId("WIDGET_ONETRACK_APP_ID").setAdEventAppId("WIDGET_AD_EVENT_APP_ID").setPluginId("1").setMode(Mode.PLUGIN).setUseCustomPrivacyPolicy(true).build());
            oneTrack = mWidgetOneTrack;
            OneTrack.setUseSystemNetTrafficOnly();
            // The widget, one-hand-mode and mirror instances use a custom privacy policy and are
            // marked accepted right after creation; the home instance uses neither setting.
            mWidgetOneTrack.setCustomPrivacyPolicyAccepted(true);
            // This plugin id is the same string the one-hand-mode helper passes to
            // trackPluginEvent.
            sOneHandModeOneTrack = OneTrack.createInstance(context, (new Configuration.Builder()).setAppId("ONE_HAND_MODE_ONETRACK_APP_ID").setPluginId("miuihome_handmode").setMode(Mode.PLUGIN).setUseCustomPrivacyPolicy(true).build());
            oneTrack = sOneHandModeOneTrack;
            OneTrack.setUseSystemNetTrafficOnly();
            sOneHandModeOneTrack.setCustomPrivacyPolicyAccepted(true);
            sMirrorOneTrack = OneTrack.createInstance(context, (new Configuration.Builder()).setAppId("MIRROR_ONETRACK_APP_ID").setMode(Mode.APP).setExceptionCatcherEnable(true).setAutoTrackActivityAction(false).setUseCustomPrivacyPolicy(true).build());
            oneTrack = sMirrorOneTrack;
            OneTrack.setUseSystemNetTrafficOnly();
            sMirrorOneTrack.setCustomPrivacyPolicyAccepted(true);
         } catch (Exception e) {
            Log.e("OneTrackInterfaceUtils", "init", e);
         }
      }
   }

   /**
    * Sends through the home instance, then logs "event=" and the name, plus ", params=" and the
    * map when it is non-null. For example, open with {a=1} logs "event=open, params={a=1}".
    */
   static void _lambda$trackEvent$0(String event, Map params) {
      try {
         mMiuiHomeOneTrack.track(event, params);
         StringBuilder builder = new StringBuilder();
         builder.append("event=");
         builder.append(event);
         String suffix;
         if (params == null) {
            suffix = "";
         } else {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append(", params=");
            paramsBuilder.append(params.toString());
            suffix = paramsBuilder.toString();
         }

         builder.append(suffix);
         MiuiHomeLog.debug("OneTrackInterfaceUtils", builder.toString());
      } catch (Exception e) {
         Log.e("OneTrackInterfaceUtils", "trackEvent fail", e);
      }

   }

   /**
    * Same steps as the home helper, but through the mirror instance.
    */
   static void _lambda$trackMirrorEvent$4(String event, Map params) {
      try {
         sMirrorOneTrack.track(event, params);
         StringBuilder builder = new StringBuilder();
         builder.append("event=");
         builder.append(event);
         String suffix;
         if (params == null) {
            suffix = "";
         } else {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append(", params=");
            paramsBuilder.append(params.toString());
            suffix = paramsBuilder.toString();
         }

         builder.append(suffix);
         MiuiHomeLog.debug("OneTrackInterfaceUtils", builder.toString());
      } catch (Exception e) {
         Log.e("OneTrackInterfaceUtils", "trackMirrorEvent trackEvent fail", e);
      }

   }

   /**
    * Reports through adTrack on the widget instance rather than track.
    */
   static void _lambda$trackMiuiWidgetAdvertEvent$2(String event, Map params) {
      try {
         mWidgetOneTrack.adTrack(event, params);
         StringBuilder builder = new StringBuilder();
         builder.append("event=");
         builder.append(event);
         String suffix;
         if (params == null) {
            suffix = "";
         } else {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append(", params=");
            paramsBuilder.append(params.toString());
            suffix = paramsBuilder.toString();
         }

         builder.append(suffix);
         MiuiHomeLog.debug("OneTrackInterfaceUtils", builder.toString());
      } catch (Exception e) {
         Log.e("OneTrackInterfaceUtils", "trackMiuiWidgetAdvertEvent trackAdvertEvent fail", e);
      }

   }

   /**
    * Sends a plugin event, with the widget app-id string as the first argument.
    */
   static void _lambda$trackMiuiWidgetEvent$1(String event, Map params) {
      try {
         mWidgetOneTrack.trackPluginEvent("WIDGET_ONETRACK_APP_ID", event, params);
         StringBuilder builder = new StringBuilder();
         builder.append("event=");
         builder.append(event);
         String suffix;
         if (params == null) {
            suffix = "";
         } else {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append(", params=");
            paramsBuilder.append(params.toString());
            suffix = paramsBuilder.toString();
         }

         builder.append(suffix);
         MiuiHomeLog.debug("OneTrackInterfaceUtils", builder.toString());
      } catch (Exception e) {
         Log.e("OneTrackInterfaceUtils", "trackMiuiWidgetEvent trackEvent fail", e);
      }

   }

   /**
    * Uses the one-hand-mode instance and the plugin id that init configured on it.
    */
   static void _lambda$trackOneHandModeEvent$3(String event, Map params) {
      try {
         sOneHandModeOneTrack.trackPluginEvent("miuihome_handmode", event, params);
         StringBuilder builder = new StringBuilder();
         builder.append("event=");
         builder.append(event);
         String suffix;
         if (params == null) {
            suffix = "";
         } else {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append(", params=");
            paramsBuilder.append(params.toString());
            suffix = paramsBuilder.toString();
         }

         builder.append(suffix);
         MiuiHomeLog.debug("OneTrackInterfaceUtils", builder.toString());
      } catch (Exception e) {
         Log.e("OneTrackInterfaceUtils", "trackOneHandModeEvent trackEvent fail", e);
      }

   }

   /**
    * Like hasMemoryOaid, this has no enabled check or catch, so it needs a successful init.
    */
   public static void refreshGetOaidTime() {
      Log.i("OneTrackInterfaceUtils", "refresh get oaid time: ");
      mMiuiHomeOneTrack.refreshGetOaidTime();
   }

   /**
    * Puts one placeholder entry in the map (key "pointless", empty value), so the map passed on is
    * never empty.
    */
   public static void trackEvent(String event) {
      Map params = new HashMap();
      params.put("pointless", "");
      trackEvent(event, params);
   }

   /**
    * Returns at once because the work runs later on BackgroundThread, so the caller gets no signal
    * when tracking fails.
    */
   public static void trackEvent(String event, Map<String, Object> params) {
      if (IS_ENABLE) {
         BackgroundThread.post(new OneTrackInterfaceUtilsTrackEventRunnable(event, params));
      }

   }

   /**
    * The lambda captures event and params and hands them to the mirror helper on BackgroundThread.
    */
   public static void trackMirrorEvent(String event, Map<String, Object> params) {
      if (IS_ENABLE) {
         BackgroundThread.post(() -> _lambda$trackMirrorEvent$4(event, params));
      }

   }

   public static void trackMiuiWidgetAdvertEvent(String event, Map<String, Object> params) {
      if (IS_ENABLE) {
         BackgroundThread.post(() -> _lambda$trackMiuiWidgetAdvertEvent$2(event, params));
      }

   }

   /**
    * Posts a runnable object built from event and params, the same way trackEvent does.
    */
   public static void trackMiuiWidgetEvent(String event, Map<String, Object> params) {
      if (IS_ENABLE) {
         BackgroundThread.post(new OneTrackInterfaceUtilsTrackMiuiWidgetEventRunnable(event, params));
      }

   }

   public static void trackOneHandModeEvent(String event, Map<String, Object> params) {
      if (IS_ENABLE) {
         BackgroundThread.post(() -> _lambda$trackOneHandModeEvent$3(event, params));
      }

   }
}
