// Stands in for miui.app.IFreeformCallback (vendor framework AIDL): the freeform stack-mode callback the freeform service calls.
package miui.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IFreeformCallback extends IInterface {
    void dispatchFreeFormStackModeChanged(int action, MiuiFreeFormManager.MiuiFreeFormStackInfo stackInfo);

    abstract class Stub extends Binder implements IFreeformCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
