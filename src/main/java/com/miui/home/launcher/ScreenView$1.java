/*
 * Runnable that hands each run to ScreenView.handleDelayedRun for the view it captured.
 */
package com.miui.home.launcher;

class ScreenView$1 implements Runnable {
   final ScreenView screenView;

   ScreenView$1(ScreenView view) {
      this.screenView = view;
   }

   @Override // java.lang.Runnable
   public void run() {
      ScreenView.handleDelayedRun(this.screenView);
   }
}
