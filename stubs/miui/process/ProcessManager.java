// Stands in for miui.process.ProcessManager (vendor framework process service, a host service): keeps the
// registered activity observers and foreground window listeners, as the system process would. This host has
// no vendor process service, so no foreground change is ever reported to the listeners.
package miui.process;

import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessManager {
    private static final CopyOnWriteArrayList<IMiuiActivityObserver> sActivityObservers = new CopyOnWriteArrayList<>();
    private static final ArrayList<IForegroundWindowListener> sForegroundWindowListeners = new ArrayList<>();

    public static void registerActivityObserver(IMiuiActivityObserver observer, Intent intent) {
        sActivityObservers.addIfAbsent(observer);
    }

    public static void unregisterActivityObserver(IMiuiActivityObserver observer) {
        sActivityObservers.remove(observer);
    }

    public static synchronized void registerForegroundWindowListener(IForegroundWindowListener listener) {
        if (!sForegroundWindowListeners.contains(listener)) {
            sForegroundWindowListeners.add(listener);
        }
    }

    public static synchronized void unregisterForegroundWindowListener(IForegroundWindowListener listener) {
        sForegroundWindowListeners.remove(listener);
    }
}
