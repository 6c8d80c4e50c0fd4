/*
 * Logs each Throwable it receives at info level, along with the tag given at construction, so
 * errors from a subscribed stream show up in the log.
 */
package com.miui.home.launcher.common;

import android.util.Log;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
   final String businessTag;

   ErrorConsumer(String businessTag) {
      this.businessTag = businessTag;
   }

   public void accept(Throwable throwable) throws Exception {
      StringBuilder builder = new StringBuilder();
      // The label comes first, then the throwable, and the tag is added last after a dash
      // separator.
      builder.append("subscribeToObservable  accept businessTag: ");
      builder.append(throwable.toString());
      builder.append("-----");
      builder.append(this.businessTag);
      Log.i("Launcher.Utilities", builder.toString());
   }
}
