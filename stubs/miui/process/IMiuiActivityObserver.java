// Stands in for miui.process.IMiuiActivityObserver (vendor framework): the activity manager calls it with the
// intent of each resumed activity.
package miui.process;

import android.content.Intent;

public interface IMiuiActivityObserver {
    void activityResumed(Intent intent);
}
