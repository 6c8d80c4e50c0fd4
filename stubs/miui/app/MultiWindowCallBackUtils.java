// Stands in for miui.app.MultiWindowCallBackUtils (vendor framework): the freeform-support change callbacks of the window service.
package miui.app;

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWindowCallBackUtils {
    private static final CopyOnWriteArrayList<IsSupportFreeFormChanged> sCallbacks = new CopyOnWriteArrayList<>();

    public interface IsSupportFreeFormChanged {
        void isSupportFreeFormChanged(boolean isSupport);
    }

    public static void addIsSupportFreeFormChangedImpl(IsSupportFreeFormChanged callback) {
        sCallbacks.add(callback);
    }
}
