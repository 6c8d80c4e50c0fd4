// Stands in for the Branch search SDK's shortcut handler hook (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.Collections;
import java.util.List;

public interface IBranchShortcutHandler {
    boolean launchShortcut(Context context, String shortcutId, String packageName, UserHandle user);

    boolean validateShortcut(Context context, String shortcutId, String packageName, UserHandle user);

    Drawable loadShortcutDrawable(Context context, String shortcutId, String packageName, UserHandle user);

    IBranchShortcutHandler DEFAULT = new IBranchShortcutHandler() {
        private List<ShortcutInfo> find(Context context, String shortcutId, String packageName, UserHandle user) {
            LauncherApps apps = context.getSystemService(LauncherApps.class);
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(packageName);
            query.setShortcutIds(Collections.singletonList(shortcutId));
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                    | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            try {
                List<ShortcutInfo> found = apps.getShortcuts(query, user);
                return found != null ? found : Collections.<ShortcutInfo>emptyList();
            } catch (SecurityException | IllegalStateException e) {
                Logger.logException("IBranchShortcutHandler.find", e);
                return Collections.emptyList();
            }
        }

        @Override
        public boolean launchShortcut(Context context, String shortcutId, String packageName, UserHandle user) {
            if (find(context, shortcutId, packageName, user).isEmpty()) {
                return false;
            }
            context.getSystemService(LauncherApps.class).startShortcut(packageName, shortcutId, null, null, user);
            return true;
        }

        @Override
        public boolean validateShortcut(Context context, String shortcutId, String packageName, UserHandle user) {
            return !find(context, shortcutId, packageName, user).isEmpty();
        }

        @Override
        public Drawable loadShortcutDrawable(Context context, String shortcutId, String packageName, UserHandle user) {
            List<ShortcutInfo> found = find(context, shortcutId, packageName, user);
            return found.isEmpty() ? null
                    : context.getSystemService(LauncherApps.class).getShortcutIconDrawable(found.get(0), 0);
        }
    };
}
