// Stands in for miui.process.ForegroundInfo (vendor framework): the app that holds the foreground window.
package miui.process;

public class ForegroundInfo {
    public String mForegroundPackageName;
    public int mForegroundUid;

    public String toString() {
        return "ForegroundInfo{mForegroundPackageName=" + this.mForegroundPackageName + ", mForegroundUid=" + this.mForegroundUid + "}";
    }
}
