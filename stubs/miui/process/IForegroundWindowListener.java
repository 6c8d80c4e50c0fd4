// Stands in for miui.process.IForegroundWindowListener (vendor framework binder interface): told when another app's
// window comes to the foreground.
package miui.process;

public interface IForegroundWindowListener {
    void onForegroundWindowChanged(ForegroundInfo foregroundInfo);

    abstract class Stub extends android.os.Binder implements IForegroundWindowListener {
    }
}
