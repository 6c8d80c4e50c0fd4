// Stands in for miui.app.MiuiFreeFormManager (vendor framework): the freeform (small window) service. This host has no
// freeform windows of its own; it keeps the stacks reported to it and passes mode changes to the registered callbacks.
package miui.app;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiuiFreeFormManager {
    private static final List<MiuiFreeFormStackInfo> sStacks = new CopyOnWriteArrayList<>();
    private static final List<IFreeformCallback> sCallbacks = new CopyOnWriteArrayList<>();

    public static class MiuiFreeFormStackInfo {
        public int stackId;
        public String packageName;
        public int userId;
        public int displayId;
        public int windowState;
        public boolean inPinMode;

        public boolean isInFreeFormMode() {
            return windowState == 0;
        }

        public boolean isInMiniFreeFormMode() {
            return windowState == 1;
        }

        @Override
        public String toString() {
            return "MiuiFreeFormStackInfo{stackId=" + stackId + ", packageName=" + packageName + ", windowState=" + windowState + "}";
        }
    }

    public static void registerFreeformCallback(IFreeformCallback callback) {
        sCallbacks.add(callback);
    }

    public static List<MiuiFreeFormStackInfo> getAllFreeFormStackInfosOnDisplay(int displayId) {
        List<MiuiFreeFormStackInfo> result = new ArrayList<>();
        for (MiuiFreeFormStackInfo info : sStacks) {
            if (info.displayId == displayId) {
                result.add(info);
            }
        }
        return result;
    }

    public static void dispatchFreeFormStackModeChanged(int action, MiuiFreeFormStackInfo stackInfo, boolean remove) {
        if (remove) {
            sStacks.remove(stackInfo);
        } else if (!sStacks.contains(stackInfo)) {
            sStacks.add(stackInfo);
        }
        for (IFreeformCallback callback : sCallbacks) {
            callback.dispatchFreeFormStackModeChanged(action, stackInfo);
        }
    }
}
