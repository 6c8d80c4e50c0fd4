/*
 * Supplies a string resource lazily. It resolves the id through the application instance on each
 * get call rather than once at construction.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.Application;

import java.util.function.Supplier;

class StringSupplier implements Supplier<String> {
   final int resId;

   StringSupplier(int resId) {
      this.resId = resId;
   }

   public String get() {
      return Application.getInstance().getString(this.resId);
   }
}
