// Stand-in for the vendor framework's build info (miui.os.Build): the platform build fields come from
// android.os.Build, which the host (or a test) sets; the carrier-customisation flag is off unless
// -Dlauncher.cm_customization=true is given.
package miui.os;

public class Build extends android.os.Build {
    public static boolean IS_CM_CUSTOMIZATION = Boolean.getBoolean("launcher.cm_customization");
}
