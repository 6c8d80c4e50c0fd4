// Stands in for miui.process.ForegroundInfo (vendor framework): the app that holds the foreground window.
// Stands in for miui.process.ForegroundInfo (vendor framework): the app whose window is in the foreground.
package miui.process;

public class ForegroundInfo {
    public String mForegroundPackageName;
    public int mForegroundUid;

    public String toString() {
        return "ForegroundInfo{mForegroundPackageName=" + this.mForegroundPackageName + ", mForegroundUid=" + this.mForegroundUid + "}";

    public ForegroundInfo(String foregroundPackageName) {
        this.mForegroundPackageName = foregroundPackageName;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{" + this.mForegroundPackageName + "}";
    }
}
