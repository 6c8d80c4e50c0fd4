// Stands in for miui.process.ProcessManager (vendor framework, a host service): keeps the registered activity
// observers, as the system process would.
package miui.process;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessManager {
    private static final CopyOnWriteArrayList<IMiuiActivityObserver> sActivityObservers = new CopyOnWriteArrayList<>();

    public static void registerActivityObserver(IMiuiActivityObserver observer, Intent intent) {
        sActivityObservers.addIfAbsent(observer);
    }

    public static void unregisterActivityObserver(IMiuiActivityObserver observer) {
        sActivityObservers.remove(observer);
    }

    // The foreground window listeners are kept too; this host has no vendor process service, so no change is reported.
    private static final CopyOnWriteArrayList<IForegroundWindowListener> sForegroundWindowListeners = new CopyOnWriteArrayList<>();

    public static void registerForegroundWindowListener(IForegroundWindowListener listener) {
        sForegroundWindowListeners.addIfAbsent(listener);
    }

    public static void unregisterForegroundWindowListener(IForegroundWindowListener listener) {
        sForegroundWindowListeners.remove(listener);
    }
}
