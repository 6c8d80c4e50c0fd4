/*
 * Registers the built-in shortcut menu entries (app details, uninstall, share, edit folder, icon
 * size, edit) in one shared list, created once and rebuilt on reset. Each entry says which items
 * it applies to through isValid(ItemInfo) and supplies a click listener. The listeners read the
 * item currently bound to the launcher's shortcut menu layer, hide the menu without animation, do
 * their action, and most report the click to analytics.
 */
package com.miui.home.launcher.shortcuts;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.bigicon.BigIconConvertSizeController;
import com.miui.home.launcher.bigicon.BigIconUtil;
import com.miui.home.launcher.bigicon.BigShortcutInfoPredicate;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SystemShortcutMenuItem extends ShortcutMenuItem {
    /**
     * List order is menu order, because getAllShortcutMenuItems keeps it when filtering.
     */
    private static final List<SystemShortcutMenuItem> sAllSystemShortcutMenuItems = new ArrayList<>();

    public abstract boolean isValid(ItemInfo itemInfo);

    public static void createAllSystemShortcutMenuItems() {
        // Filling only an empty list makes repeated calls harmless instead of duplicating entries.
        if (sAllSystemShortcutMenuItems.isEmpty()) {
            sAllSystemShortcutMenuItems.add(new AppDetailsShortcutMenuItem());
            sAllSystemShortcutMenuItems.add(new UninstallShortcutMenuItem());
            sAllSystemShortcutMenuItems.add(new ShareAppShortcutMenuItem());
            sAllSystemShortcutMenuItems.add(new EditFolderShortcutMenuItem());
            sAllSystemShortcutMenuItems.add(new AppIconSizeShortcutMenuItem());
            sAllSystemShortcutMenuItems.add(new EditShortcutMenuItem());
        }
    }

    /**
     * Titles and icons are read from resources in the constructors, so clearing and rebuilding is
     * what refreshes them.
     */
    public static void resetAllSystemShortcutMenuItems() {
        sAllSystemShortcutMenuItems.clear();
        createAllSystemShortcutMenuItems();
    }

    /**
     * Returns the live list, not a copy; callers that iterate while a reset may run copy it first.
     */
    public static List<SystemShortcutMenuItem> getAllSystemShortcutMenuItems() {
        return sAllSystemShortcutMenuItems;
    }

    /**
     * Only ShortcutInfo items are reported, so folder actions never reach analytics here.
     */
    public static void onMenuItemClick(ItemInfo info, String name) {
        if (info instanceof ShortcutInfo) {
            AnalyticalDataCollector.trackClickShortcutMenuItem(((ShortcutInfo) info).getPackageName(), name);
        }
    }

    public static class AppDetailsShortcutMenuItem extends SystemShortcutMenuItem {
        public AppDetailsShortcutMenuItem() {
            setShortTitle(Application.getInstance().getString(R.string.app_details));
            setIconDrawable(Application.getInstance().getDrawable(R.drawable.shortcut_menu_app_details_icon));
        }

        /**
         * Applies to application ShortcutInfo items with a package name; the same rule gates
         * sharing.
         */
        public boolean isValid(ItemInfo itemInfo) {
            return itemInfo.isApplicatoin() && (itemInfo instanceof ShortcutInfo) && ((ShortcutInfo) itemInfo).getPackageName() != null;
        }

        public View.OnClickListener getOnClickListener() {
            // A new listener bound to this item is created on every call.
            return new AppDetailsShortcutMenuItemClickListener(this);
        }

        /**
         * Acts on the item bound to the menu layer, not on the clicked view, and does nothing
         * unless that item is a ShortcutInfo.
         */
        public void _lambda$getOnClickListener$0$SystemShortcutMenuItem$AppDetailsShortcutMenuItem(View v) {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
                if (info instanceof ShortcutInfo) {
                    launcher.hideShortcutMenuWithoutAnim();
                    // A package URI built from the name targets the system's details screen for
                    // that app.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ((ShortcutInfo) info).getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.safelyStartActivity(() -> launcher.startActivity(intent), intent);
                    onMenuItemClick(info, "app_details");
                }
            }
        }
    }

    public static class ShareAppShortcutMenuItem extends SystemShortcutMenuItem {
        public ShareAppShortcutMenuItem() {
            setShortTitle(Application.getInstance().getString(R.string.share));
            setIconDrawable(Application.getInstance().getDrawable(R.drawable.shortcut_menu_share_icon));
        }

        public boolean isValid(ItemInfo itemInfo) {
            return itemInfo.isApplicatoin() && (itemInfo instanceof ShortcutInfo) && ((ShortcutInfo) itemInfo).getPackageName() != null;
        }

        public View.OnClickListener getOnClickListener() {
            return new ShareAppShortcutMenuItemClickListener(this);
        }

        public void _lambda$getOnClickListener$0$SystemShortcutMenuItem$ShareAppShortcutMenuItem(View v) {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
                if (info instanceof ShortcutInfo) {
                    launcher.hideShortcutMenuWithoutAnim();
                    String packageName = ((ShortcutInfo) info).getPackageName();
                    // The shared text is a store details web address for the package, with the
                    // item's title as the subject.
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, info.getTitle())
                            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                    // The chooser is titled with this menu item's short title.
                    Intent intent = Intent.createChooser(share, getShortTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.safelyStartActivity(() -> launcher.startActivity(intent), intent);
                    onMenuItemClick(info, "share");
                }
            }
        }
    }

    public static class EditFolderShortcutMenuItem extends SystemShortcutMenuItem {
        public EditFolderShortcutMenuItem() {
            setShortTitle(Application.getInstance().getString(R.string.edit_folder_text));
            setIconDrawable(Application.getInstance().getDrawable(R.drawable.edit_icon));
        }

        /**
         * Any folder qualifies, with no further checks.
         */
        public boolean isValid(ItemInfo itemInfo) {
            return itemInfo instanceof FolderInfo;
        }

        public View.OnClickListener getOnClickListener() {
            // One shared listener instance serves every call.
            return EditFolderShortcutMenuItemClickListener.INSTANCE;
        }

        /**
         * Opens the folder and puts its title into editing: focused, fully selected, with the soft
         * keyboard shown.
         */
        static void _lambda$getOnClickListener$0(View v) {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
                if (info instanceof FolderInfo) {
                    launcher.hideShortcutMenuWithoutAnim();
                    // The folder must open first so the title field read next belongs to this
                    // folder.
                    launcher.openFolder((FolderInfo) info, null);
                    android.widget.EditText title = launcher.getFolderCling().getFolder().getTitleText();
                    title.requestFocus();
                    title.selectAll();
                    launcher.getSystemService(android.view.inputmethod.InputMethodManager.class).showSoftInput(title, 0);
                }
            }
        }
    }

    public static class AppIconSizeShortcutMenuItem extends SystemShortcutMenuItem {
        public AppIconSizeShortcutMenuItem() {
            setShortTitle(Application.getInstance().getString(R.string.app_icon_size));
            setIconDrawable(Application.getInstance().getDrawable(R.drawable.shortcut_menu_app_icon_size_icon));
        }

        /**
         * Limited to application icons placed in the workspace and having a component, because the
         * size lookup matches by component.
         */
        public boolean isValid(ItemInfo itemInfo) {
            return itemInfo.isApplicatoin() && (itemInfo instanceof ShortcutInfo) && itemInfo.isInWorkspace() && ((ShortcutInfo) itemInfo).getComponentName() != null;
        }

        public View.OnClickListener getOnClickListener() {
            return v -> {
                Launcher launcher = Application.getLauncher();
                if (launcher != null) {
                    ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
                    if (info instanceof ShortcutInfo) {
                        launcher.hideShortcutMenuWithoutAnim();
                        // The lookup for the component and the result handler bound to the
                        // launcher and item are both passed to execParallel; the click is reported
                        // at once, before the result arrives.
                        AsyncTaskExecutorHelper.execParallel(new AppIconSizeShortcutMenuItemFunction(((ShortcutInfo) info).getComponentName()), new AppIconSizeShortcutMenuItemConsumer(launcher, info), null);
                        onMenuItemClick(info, "app_icon_size");
                    }
                }
            };
        }

        /**
         * Collects the container of every favorites row whose itemType is 0 and whose intent
         * resolves to this component, then lets BigIconUtil turn those containers into a location
         * bitmask.
         */
        static Integer _lambda$getOnClickListener$0(ComponentName componentName, Void unused) {
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            // try-with-resources closes the cursor on every path; a null cursor just skips the
            // loop.
            try (Cursor cursor = Application.getInstance().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[]{"container", "intent"}, "itemType=?", new String[]{"0"}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    String uri = cursor.getString(1);
                    // Rows without an intent are skipped; each match becomes a ShortcutInfo with
                    // only its container set.
                    if (uri != null && componentName.equals(Intent.parseUri(uri, 0).getComponent())) {
                        ShortcutInfo shortcut = new ShortcutInfo();
                        shortcut.container = cursor.getLong(0);
                        shortcuts.add(shortcut);
                    }
                }
            } catch (java.net.URISyntaxException e) {
                // A bad intent ends the scan early, and the result uses only the rows matched so
                // far.
                android.util.Log.e("SystemShortcutMenuItem", "bad intent", e);
            }
            // Both the normal path and the catch path reach this call.
            return BigIconUtil.getShortcutLocationOfSamePackage(shortcuts);
        }

        static void _lambda$getOnClickListener$1(Launcher launcher, ItemInfo itemInfo, Integer location) {
            CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(itemInfo.screenId);
            // Nothing happens unless bit 1 of the location is set and the item's screen has a cell
            // layout.
            if ((location & 1) == 0 || cellLayout == null) {
                return;
            }
            ShortcutInfo info = (ShortcutInfo) itemInfo;
            // The target span is 1 when BigShortcutInfoPredicate accepts the item and 2 otherwise;
            // it is used for both width and height.
            int span = BigShortcutInfoPredicate.INSTANCE.test(info) ? 1 : 2;
            new BigIconConvertSizeController(launcher).findMultiPositionOnCurrentScreen(Collections.singletonList(info), info.screenId, span, span);
            // A spanX still different from the target means no place was found: aiming for 2 but
            // still at 1 shows the no-space message.
            if (info.spanX != span) {
                Toast.makeText(launcher, R.string.no_space_on_screen, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
