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
// Stands in for miui.process.ProcessManager (vendor framework process service): keeps the registered foreground
// window listeners. This host has no vendor process service, so no foreground change is ever reported to them.
package miui.process;

import java.util.ArrayList;

public class ProcessManager {
    private static final ArrayList<IForegroundWindowListener> sForegroundWindowListeners = new ArrayList<>();

    public static synchronized void registerForegroundWindowListener(IForegroundWindowListener listener) {
        if (!sForegroundWindowListeners.contains(listener)) {
            sForegroundWindowListeners.add(listener);
        }
    }

    public static synchronized void unregisterForegroundWindowListener(IForegroundWindowListener listener) {
        sForegroundWindowListeners.remove(listener);
    }
}
