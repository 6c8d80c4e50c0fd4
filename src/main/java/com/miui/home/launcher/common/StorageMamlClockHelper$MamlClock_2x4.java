/*
 * Holds a clock widget's content and preview locations and a title that can vary by locale. The
 * static accessors set the title and the locale map. getTitle picks the best title for the current
 * default locale and falls back step by step to the plain title.
 */
package com.miui.home.launcher.common;

import android.net.Uri;

import java.util.Locale;
import java.util.Map;

class MamlClock_2x4 {
   public String contentPath;
   public Uri contentUri;
   private Map<String, String> localeTitlesMap;
   public String previewPath;
   public Uri previewUri;
   private String title;

   static String access$002(MamlClock_2x4 clock, String title) {
      clock.title = title;
      return title;
   }

   static Map access$102(MamlClock_2x4 clock, Map localeTitlesMap) {
      clock.localeTitlesMap = localeTitlesMap;
      return localeTitlesMap;
   }

   private String getTitle(String preferred, String fallback) {
      String result = preferred;
      if (preferred == null) {
         result = fallback;
      }

      return result;
   }

   public String getTitle() {
      // The key joins language and country, for example "fr_FR"; a locale with no country gives
      // "fr_".
      String locale = String.format("%s_%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
      Map titles = this.localeTitlesMap;
      String result = null;
      String localeTitle;
      if (titles != null) {
         localeTitle = (String)titles.get(locale);
         // For zh_CN, "fallback" beats en_US; elsewhere, en_US beats "fallback". An exact locale
         // entry beats both, and the plain title is used only when all of these are null.
         if ("zh_CN".equals(locale)) {
            result = this.getTitle(this.localeTitlesMap.get("fallback"), this.localeTitlesMap.get("en_US"));
         } else {
            result = this.getTitle(this.localeTitlesMap.get("en_US"), this.localeTitlesMap.get("fallback"));
         }

         result = this.getTitle(localeTitle, result);
      }

      result = this.getTitle(result, this.title);
      return result;
   }
}
