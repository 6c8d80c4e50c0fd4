/*
 * Factory functions that create a UserProfile for one user handle, or a LauncherProfile, from a
 * context.
 */
package io.branch.search

import android.content.Context
import android.os.UserHandle

internal fun forUser(context: Context, userHandle: UserHandle): UserProfile {
    return UserProfile(context, userHandle)
}

internal fun forLauncher(context: Context): LauncherProfile {
    return LauncherProfile(context)
}
