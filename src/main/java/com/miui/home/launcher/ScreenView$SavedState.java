/*
 * Saved state for ScreenView that stores the current screen index after the superclass state. The
 * Parcel constructor must read fields in the same order writeToParcel writes them, and an instance
 * built from a Parcelable starts with index -1.
 */
package com.miui.home.launcher;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<SavedState> CREATOR;
   int currentScreen = -1;

   static {
      CREATOR = new Parcelable.Creator<SavedState>() {
         @Override
         public SavedState createFromParcel(Parcel parcel) {
            return new SavedState(parcel);
         }

         @Override
         public SavedState[] newArray(int i) {
            return new SavedState[i];
         }
      };
   }

   private SavedState(Parcel parcel) {
      super(parcel);
      this.currentScreen = parcel.readInt();
   }

   SavedState(Parcelable parcelable) {
      super(parcelable);
   }

   @Override // android.view.View$BaseSavedState
   public void writeToParcel(Parcel parcel, int i) {
      super.writeToParcel(parcel, i);
      parcel.writeInt(this.currentScreen);
   }
}
