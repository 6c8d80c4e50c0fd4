/*
 * Shows a toast for a string resource. It reuses the toast Utilities holds through a weak
 * reference when that toast is still alive; otherwise it creates a new one and stores a weak
 * reference to it.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ToastRunnable implements Runnable {
   final Context context;
   final int duration;
   final int textResId;

   ToastRunnable(Context context, int textResId, int duration) {
      this.context = context;
      this.textResId = textResId;
      this.duration = duration;
   }

   public void run() {
      Toast toast;
      if (Utilities._access$000() != null && Utilities._access$000().get() != null) {
         toast = (Toast)Utilities._access$000().get();
         // A reused toast keeps the duration it was created with; only its text changes.
         toast.setText(this.context.getResources().getString(this.textResId));
      } else {
         toast = Toast.makeText(this.context.getApplicationContext(), this.textResId, this.duration);
         Utilities._access$002(new WeakReference(toast));
      }

      toast.show();
   }
}
