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
