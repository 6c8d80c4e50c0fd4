// Stands in for com.android.systemui.shared.recents.system.ProcessManagerWrapper (SystemUI shared library over the
// vendor ProcessManager): the app-lock state of packages (locked apps survive memory clean). The vendor service is a
// host; this stand-in keeps the locked set in the process.
package com.android.systemui.shared.recents.system;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ProcessManagerWrapper {
    private static final Set<String> sLocked = new CopyOnWriteArraySet<>();

    public static boolean updateApplicationLockedState(String packageName, int userId, boolean isLocked) {
        if (packageName == null) {
            return false;
        }
        if (isLocked) {
            sLocked.add(userId + ":" + packageName);
        } else {
            sLocked.remove(userId + ":" + packageName);
        }
        return true;
    }

    public static boolean isLockedApplication(String packageName, int userId) {
        return sLocked.contains(userId + ":" + packageName);
    }
}
