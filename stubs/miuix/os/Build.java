// Stand-in for the vendor UI library's build flags (miuix.os.Build). IS_MMETMA_LAUNCHER picks the
// global build of the launcher; this host runs the other one unless -Dlauncher.mmetma=true is given.
package miuix.os;

public class Build extends android.os.Build {
    public static boolean IS_MMETMA_LAUNCHER = Boolean.getBoolean("launcher.mmetma");
}
