// Stands in for miui.os.UserHandle (vendor framework): the calling process's user id.
package miui.os;

public class UserHandle {
    public static int myUserId() {
        return android.os.UserHandle.myUserId();
    }
}
