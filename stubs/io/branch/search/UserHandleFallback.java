// Stands in for the Branch search SDK's user handle fallback (missing core of the vendor SDK).
package io.branch.search;

import android.os.UserHandle;

public final class UserHandleFallback {
    public static UserHandle fromId(int id) {
        return UserHandle.getUserHandleForUid(id * 100000);
    }
}
