package com.miui.home.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.uninstall.UninstallController;

import java.util.ArrayList;

public class Launcher extends Activity implements LauncherModel.Callbacks, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "Launcher";
    private LauncherModel mModel;
    private Workspace mWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = Application.getLauncherApplication();
        app.setLauncher(this);
        setContentView(R.layout.launcher);
        this.mWorkspace = findViewById(R.id.workspace);
        this.mModel = app.getModel();
        this.mModel.initialize(this);
        this.mModel.startLoader();
        setupDragAndDrop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Application.getLauncher() == this) {
            Application.getLauncherApplication().setLauncher(null);
        }
    }

    public Workspace getWorkspace() {
        return this.mWorkspace;
    }

    @Override
    public void startBinding() {
        this.mWorkspace.removeAllScreens();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this, this.mWorkspace);
                icon.updateInfo(this, (ShortcutInfo) item);
                this.mWorkspace.addInScreen(icon, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
            }
        }
    }

    @Override
    public void finishBindingItems() {
        this.mWorkspaceLoading = false;
        this.mWorkspace.requestLayout();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ((ShortcutInfo) tag).handleClick(this, v);
        }
    }

    public void safelyStartActivity(Runnable starter, Intent intent) {
        try {
            starter.run();
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to launch intent=" + intent, e);
        }
    }

    private DragController mDragController;
    private UninstallDropTarget mUninstallDropTarget;
    private UninstallController mUninstallController;

    public static Launcher getLauncher(Context context) {
        return (Launcher) context;
    }

    private void setupDragAndDrop() {
        this.mDragController = new DragController(this);
        SuperDraglayer dragLayer = findViewById(R.id.drag_layer);
        dragLayer.setDragController(this.mDragController);
        this.mDragController.setDragLayer(dragLayer);
        this.mUninstallDropTarget = findViewById(R.id.uninstall_target_bar);
        this.mDragController.addDropTarget(this.mWorkspace);
        this.mDragController.addDropTarget(this.mUninstallDropTarget);
    }

    public DragController getDragController() {
        return this.mDragController;
    }

    public UninstallController getUninstallController() {
        if (this.mUninstallController == null) {
            this.mUninstallController = new UninstallController(this);
        }
        return this.mUninstallController;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || this.mDragController.isDragging()) {
            return false;
        }
        return this.mDragController.startDrag(v, true, this.mWorkspace, 0);
    }

    void onDragStart(DragObject dragObject) {
        this.mUninstallDropTarget.setVisibility(View.VISIBLE);
    }

    void onDragEnd(DragObject dragObject) {
        this.mUninstallDropTarget.setVisibility(View.GONE);
    }

    private boolean mWorkspaceLoading = true;

    public boolean isWorkspaceLoading() {
        return this.mWorkspaceLoading;
    }

    public boolean isVisible() {
        return isResumed();
    }

    public void autoFillCurrentScreen() {
        this.mWorkspace.autoFillCurrentScreen();
    }

    public void autoFillAllScreens() {
        this.mWorkspace.autoFillAllScreens();
    }

    public void autoCategoryAllIcons() {
        IconReorganizeMonitor.onReorganizeFail();
    }

    private int mEditingState = 7;

    public boolean isInEditing() {
        return this.mEditingState != 7;
    }

    public boolean isInNormalEditing() {
        return this.mEditingState == 8;
    }

    public void setEditingState(int state) {
        setEditingState(state, null, null);
    }

    public void setEditingState(int state, EditStateChangeReason reason) {
        setEditingState(state, null, reason);
    }

    public void setEditingState(int state, Runnable onFinish, EditStateChangeReason reason) {
        if (state != this.mEditingState) {
            this.mEditingState = state;
            if (state != 7) {
                HapticFeedbackCompat.getInstance().performEnterEditMode(this.mWorkspace, reason);
            }
            this.mWorkspace.setEditMode(state != 7);
        }
        if (onFinish != null) {
            onFinish.run();
        }
    }

    @Override
    public void onBackPressed() {
        if (isInEditing()) {
            setEditingState(7);
        } else {
            super.onBackPressed();
        }
    }
}
