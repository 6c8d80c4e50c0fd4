/*
 * Reads the updater dialog type from secure settings. When the type is nonzero, it broadcasts a
 * request to show that dialog, with the type as an extra. It does nothing when the state machine
 * has no launcher.
 */
package com.miui.home.launcher.common;

import android.content.Intent;
import android.provider.Settings.Secure;
import android.util.Log;

import com.miui.home.launcher.Launcher;

class UpdaterDialogTask implements Runnable {
   final UnlockAnimationStateMachine stateMachine;

   UpdaterDialogTask(UnlockAnimationStateMachine stateMachine) {
      this.stateMachine = stateMachine;
   }

   public void run() {
      Launcher launcher = this.stateMachine.mLauncher;
      if (launcher != null) {
         int dialogType = Secure.getInt(launcher.getContentResolver(), "updater_dialog_type", 0);
         StringBuilder builder = new StringBuilder();
         builder.append("show updater dialog, mDialogType = ");
         builder.append(dialogType);
         Log.d("Launcher_UnlockAnimationStateMachine", builder.toString());
         // A missing setting reads as 0, so no broadcast is sent; setPackage limits delivery to
         // the updater app.
         if (dialogType != 0) {
            builder = new StringBuilder();
            builder.append("com.android.updater");
            builder.append(".intent.ACTION_SHOW_DIALOG");
            Intent intent = new Intent(builder.toString());
            intent.setPackage("com.android.updater");
            intent.putExtra("type", dialogType);
            launcher.sendBroadcast(intent);
         }
      }

   }
}
