/*
 * Folder adapter that shows the folder's own shortcuts first and then the preinstall placeholders
 * of the folder's GlobalFolderPreinstallManager, as one continuous position range. Placeholder
 * views get a click handler that routes to the manager. A placeholder icon that is not loaded yet
 * is read from its local icon URI through AsyncTaskExecutorHelper and applied when the result
 * arrives.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.ShortcutsAdapter;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.io.InputStream;
import java.util.List;

public class GlobalPreinstallableFolderShortcutsAdapter extends ShortcutsAdapter {
    private final FolderInfo mFolderInfo;

    public GlobalPreinstallableFolderShortcutsAdapter(Context context, FolderInfo info) {
        super(context, info);
        this.mFolderInfo = info;
    }

    private GlobalFolderPreinstallManager getPreinstallManager() {
        // The cast requires the folder's manager to be a GlobalFolderPreinstallManager. Any other
        // manager throws ClassCastException on the first count or item lookup.
        return (GlobalFolderPreinstallManager) this.mFolderInfo.getPreinstallManager();
    }

    private List<RemoteShortcutInfo> getPreinstallShortcuts() {
        return getPreinstallManager().getPreinstallShortcuts();
    }

    @Override
    public int getCount() {
        return this.mFolderInfo.contents.size() + getPreinstallShortcuts().size();
    }

    @Override
    public ShortcutInfo getItem(int position) {
        int count = this.mFolderInfo.contents.size();
        // Placeholders follow the real contents. For example, with 5 contents and 2 placeholders,
        // position 6 maps to placeholder index 6 − 5 = 1.
        return position < count ? this.mFolderInfo.contents.get(position) : getPreinstallShortcuts().get(position - count);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortcutIcon icon = (ShortcutIcon) super.getView(position, convertView, parent);
        // setOnClickListener replaces any listener the base view set, so tapping a placeholder
        // reports to the manager instead.
        if (position >= this.mFolderInfo.contents.size()) {
            RemoteShortcutInfo info = (RemoteShortcutInfo) getItem(position);
            icon.setOnClickListener(v -> getPreinstallManager().handleClick(info));
            // Loading runs only when no drawable is cached yet and a URI exists. Once a load
            // succeeds the drawable is stored on the info, so later getView calls skip the read.
            if (info.getIconDrawable() == null && info.getLocalIconUri() != null) {
                loadDrawable(info, icon);
            }
        }
        return icon;
    }

    private static void loadDrawable(ShortcutInfo shortcutInfo, ShortcutIcon shortcutIcon) {
        AsyncTaskExecutorHelper.execParallel(new GlobalPreinstallableFolderShortcutsAdapterLoadDrawableFunction(shortcutInfo),
                new GlobalPreinstallableFolderShortcutsAdapterLoadDrawableConsumer(shortcutInfo, shortcutIcon), null);
    }

    /**
     * Opens the URI through the ContentResolver and decodes it. Any failure, such as a missing
     * stream, yields null, which the consumer ignores. try-with-resources closes the stream. The
     * Void argument is unused.
     */
    static Drawable _lambda$loadDrawable$0(ShortcutInfo shortcutInfo, Void dummy) {
        try (InputStream in = Application.getInstance().getContentResolver().openInputStream(((RemoteShortcutInfo) shortcutInfo).getLocalIconUri())) {
            return Drawable.createFromStream(in, null);
        } catch (Exception e) {
            return null;
        }
    }

    static void _lambda$loadDrawable$1(ShortcutInfo shortcutInfo, ShortcutIcon shortcutIcon, Drawable drawable) {
        if (drawable != null) {
            shortcutInfo.setIconDrawable(drawable);
            // Views are recycled, so by the time the load finishes this icon may show another
            // item. The view is updated only when its tag is still this same info, but the
            // drawable is cached on the info either way.
            if (shortcutIcon.getTag() == shortcutInfo) {
                shortcutIcon.setIcon(drawable);
            }
        }
    }
}
