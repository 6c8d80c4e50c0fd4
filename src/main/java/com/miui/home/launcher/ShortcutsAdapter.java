package com.miui.home.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miui.home.R;

public class ShortcutsAdapter extends BaseAdapter {
    private final Context mContext;
    private final FolderInfo mInfo;

    public ShortcutsAdapter(Context context, FolderInfo info) {
        this.mContext = context;
        this.mInfo = info;
    }

    @Override
    public int getCount() {
        return this.mInfo.contents.size();
    }

    @Override
    public ShortcutInfo getItem(int position) {
        return this.mInfo.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Launcher launcher = Application.getLauncher();
        ShortcutIcon icon = convertView instanceof ShortcutIcon ? (ShortcutIcon) convertView : ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, launcher, parent);
        icon.updateInfo(launcher, getItem(position));
        return icon;
    }
}
