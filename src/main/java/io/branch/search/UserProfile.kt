package io.branch.search

import android.content.Context
import android.os.UserHandle
import android.os.UserManager

/**
 * Wraps one user handle on this device.
 */
internal class UserProfile(
    private val context: Context,
    val userHandle: UserHandle
) {
    // serial number of the user profile as reported by the UserManager
    val serialNumber
        get() = (
            context.getSystemService(Context.USER_SERVICE) as UserManager
            ).getSerialNumberForUser(userHandle)
}
