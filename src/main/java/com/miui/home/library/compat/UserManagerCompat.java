/*
 * Thin wrapper over UserManager for the profiles of the current user, and getInstance creates a
 * new wrapper on each call. Users are mapped to and from serial numbers by the platform.
 */
package com.miui.home.library.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;
import java.util.List;

public class UserManagerCompat {
    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        this.mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static UserManagerCompat getInstance(Context context) {
        return new UserManagerCompat(context);
    }

    public long getSerialNumberForUser(UserHandle user) {
        return this.mUserManager.getSerialNumberForUser(user);
    }

    public UserHandle getUserForSerialNumber(long serialNumber) {
        return this.mUserManager.getUserForSerialNumber(serialNumber);
    }

    public List<UserHandle> getUserProfiles() {
        return this.mUserManager.getUserProfiles();
    }

    public UserHandle getUserForUserId(int userId) {
        // Linear search of the caller's profiles; an id outside them gives null.
        for (UserHandle user : this.mUserManager.getUserProfiles()) {
            if (user.getIdentifier() == userId) {
                return user;
            }
        }
        return null;
    }

    public boolean isUserUnlocked(UserHandle user) {
        return this.mUserManager.isUserUnlocked(user);
    }

    public boolean requestQuietModeEnabled(Context context, boolean enabled) {
        boolean changed = false;
        for (UserHandle user : this.mUserManager.getUserProfiles()) {
            // The launcher's own user is skipped, so only the other profiles are switched. With
            // booleans, |= does not short-circuit, so every profile is asked even after one
            // reports a change, and the result is true if any did.
            if (!android.os.Process.myUserHandle().equals(user)) {
                changed |= this.mUserManager.requestQuietModeEnabled(enabled, user);
            }
        }
        return changed;
    }
}
