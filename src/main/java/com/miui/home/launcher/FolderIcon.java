package com.miui.home.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.miui.home.R;

public class FolderIcon extends ItemIcon {
    public static final int PREVIEW_COLUMNS = 3;
    private FolderInfo mInfo;
    private Launcher mLauncher;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mInfo = folderInfo;
        icon.setTag(folderInfo);
        icon.setTitle(folderInfo.getTitle(launcher));
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        folderInfo.setBuddyIconView(icon);
        icon.loadItemIcons();
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return this.mInfo;
    }

    public void loadItemIcons() {
        int count = Math.min(this.mInfo.count(), PREVIEW_COLUMNS * PREVIEW_COLUMNS);
        Drawable[] layers = new Drawable[count + 1];
        layers[0] = getContext().getDrawable(R.drawable.icon_folder1x1);
        for (int i = 0; i < count; i++) {
            Drawable drawable = this.mInfo.contents.get(i).getIconDrawable();
            layers[i + 1] = drawable != null ? drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable : getContext().getDrawable(R.drawable.folder_icon_cover);
        }
        LayerDrawable preview = new LayerDrawable(layers);
        int size = getResources().getDimensionPixelSize(R.dimen.config_icon_width);
        int padding = size / 10;
        int cell = (size - padding * 2) / PREVIEW_COLUMNS;
        int gap = cell / 8;
        preview.setLayerSize(0, size, size);
        for (int i = 0; i < count; i++) {
            preview.setLayerSize(i + 1, cell - gap * 2, cell - gap * 2);
            int left = padding + (i % PREVIEW_COLUMNS) * cell + gap;
            int top = padding + (i / PREVIEW_COLUMNS) * cell + gap;
            preview.setLayerInset(i + 1, left, top, size - left - cell + gap * 2, size - top - cell + gap * 2);
        }
        setIcon(preview);
    }

    public void addItemInfo(ShortcutInfo info) {
        this.mInfo.add(info);
        ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        LauncherModel.updateItemInDatabase(this.mLauncher, info.id, values);
        announceForAccessibility(getContext().getString(R.string.announce_for_drop_folder_icon));
    }

    public int getPreviewCount() {
        return Math.min(this.mInfo.count(), PREVIEW_COLUMNS * PREVIEW_COLUMNS);
    }

    public void invalidatePreviews() {
        loadItemIcons();
    }
}
