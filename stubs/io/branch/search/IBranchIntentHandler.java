// Stands in for the Branch search SDK's intent handler hook (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

import java.util.List;

public interface IBranchIntentHandler {
    void startActivity(Context context, Intent intent);

    List<ResolveInfo> queryIntentActivities(Context context, Intent intent, int flags);

    boolean openApp(Context context, String packageName, UserHandle user);
}
