// Stands in for miui.os.Build (vendor framework): the platform build fields.
package miui.os;

public class Build extends android.os.Build {
}
