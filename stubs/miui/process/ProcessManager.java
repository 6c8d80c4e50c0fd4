// Stands in for miui.process.ProcessManager (vendor framework process service). The service reports foreground
// window changes from the window manager, which this host lacks: a listener is accepted and never called.
package miui.process;

public class ProcessManager {
    public static void registerForegroundWindowListener(IForegroundWindowListener listener) {
    }

    public static void unregisterForegroundWindowListener(IForegroundWindowListener listener) {
    }
}
