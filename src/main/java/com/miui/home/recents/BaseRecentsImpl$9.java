/*
 * Reacts to the secure cast mode setting by changing the locked state of the cast package and
 * telling the task loader which package is being cast. Value 1 starts casting, value 0 ends it,
 * and any other value changes nothing. Exceptions are printed and swallowed, so a failed read
 * leaves the state as it was.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.android.systemui.shared.recents.system.ProcessManagerWrapper;

import miui.os.UserHandle;

class BaseRecentsImpl$9 extends ContentObserver {
    final BaseRecentsImpl recentsImpl;

    BaseRecentsImpl$9(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.recentsImpl = baseRecentsImpl;
    }

    @Override
    public void onChange(boolean selfChange) {
        try {
            int castMode = Settings.Secure.getInt(BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver(), "cast_mode", 0);
            int myUserId = UserHandle.myUserId();
            if (castMode == 1) {
                String string = Settings.Secure.getString(BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver(), "cast_mode_package");
                // An app that is already locked passes false to _access$1702; otherwise the app is
                // locked here and true is passed.
                if (ProcessManagerWrapper.isLockedApplication(string, myUserId)) {
                    BaseRecentsImpl._access$1702(this.recentsImpl, false);
                } else {
                    BaseRecentsImpl._access$1702(this.recentsImpl, true);
                    ProcessManagerWrapper.updateApplicationLockedState(string, myUserId, true);
                }
                RecentsModel.getInstance(BaseRecentsImpl._access$200(this.recentsImpl)).getTaskLoader().setScreeningPkg(string);
                return;
            }
            if (castMode == 0) {
                // Unlocking happens only when _access$1700 returns true, and it uses the package
                // the task loader reports, before that package is cleared to null.
                if (BaseRecentsImpl._access$1700(this.recentsImpl)) {
                    ProcessManagerWrapper.updateApplicationLockedState(RecentsModel.getInstance(BaseRecentsImpl._access$200(this.recentsImpl)).getTaskLoader().getScreenPkg(), myUserId, false);
                }
                RecentsModel.getInstance(BaseRecentsImpl._access$200(this.recentsImpl)).getTaskLoader().setScreeningPkg(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
