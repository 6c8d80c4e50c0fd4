// Stands in for miui.process.IForegroundWindowListener (vendor framework AIDL): told when the foreground window changes.
package miui.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IForegroundWindowListener extends IInterface {
    void onForegroundWindowChanged(ForegroundInfo foregroundInfo);

    /**
     * Unlike an AIDL-generated Stub, this one neither attaches an interface descriptor nor
     * overrides onTransact, so a Binder transaction never reaches onForegroundWindowChanged.
     */
    abstract class Stub extends Binder implements IForegroundWindowListener {
        public IBinder asBinder() {
            return this;
        }
    }
}
