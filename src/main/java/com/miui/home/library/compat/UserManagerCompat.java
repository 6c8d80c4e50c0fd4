package com.miui.home.library.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

public class UserManagerCompat {
    private static UserManagerCompat sInstance;
    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    public UserHandle getUserForUserId(int userId) {
        for (UserHandle user : mUserManager.getUserProfiles()) {
            if (user.getIdentifier() == userId) {
                return user;
            }
        }
        return null;
    }

    public boolean isUserUnlocked(UserHandle user) {
        return mUserManager.isUserUnlocked(user);
    }
}
