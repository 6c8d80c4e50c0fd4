/*
 * Shows a horizontal strip of scaled previews, one per workspace screen, each also registered with
 * the drag controller as a drop target. loadThumbnails tears down and rebuilds the strip, drag
 * start and end toggle every preview's dragging and alpha state, and a device profile change waits
 * for the workspace's next layout before rebuilding.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.anim.BackgroundType;

import java.util.ArrayList;

public class WorkspaceThumbnailView extends LinearLayout implements DragController.DragListener {
    /**
     * Mirrors the previews added by loadThumbnails and the drop targets registered for them, so
     * both can be undone on the next rebuild.
     */
    private final ArrayList<ThumbnailContainer> mThumbnails = new ArrayList<>();
    /**
     * Keeps the drag listener and profile listener from being registered again on repeated
     * rebuilds.
     */
    private boolean mDragListenerAdded;

    public WorkspaceThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void loadThumbnails(boolean show) {
        Launcher launcher = Launcher.getLauncher(getContext());
        DragController dragController = launcher.getDragController();
        // Old previews are unregistered before the list is cleared, otherwise the drag controller
        // would keep targets for detached views.
        for (ThumbnailContainer thumbnail : this.mThumbnails) {
            dragController.removeDropTarget(thumbnail);
        }
        this.mThumbnails.clear();
        removeAllViews();
        setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        if (!this.mDragListenerAdded) {
            dragController.addDragListener(this);
            launcher.addOnDeviceProfileChangeListener(new WorkspaceThumbnailProfileListener(this));
            this.mDragListenerAdded = true;
        }
        Workspace workspace = launcher.getWorkspace();
        int height = getLayoutParams().height - getPaddingTop() - getPaddingBottom();
        // Keeps the workspace's aspect ratio at the strip's inner height: an inner height of 200
        // with a 1080x2160 workspace gives a width of 100. Math.max prevents a division by zero
        // while the workspace has no height.
        int width = (height * workspace.getWidth()) / Math.max(1, workspace.getHeight());
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            View border = LayoutInflater.from(getContext()).inflate(R.layout.workspace_thumbnail_item, this, false);
            ThumbnailContainer thumbnail = border.findViewById(R.id.thumbnail_container);
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            thumbnail.setCellLayoutThumbnail(workspace.getCellScreen(i), width, height, border);
            // Only the current screen gets the DEFAULT background; every other screen gets NORMAL.
            thumbnail.setIsCurrentScreen(i == workspace.getCurrentScreenIndex() ? BackgroundType.DEFAULT : BackgroundType.NORMAL, false);
            addView(border);
            dragController.addDropTarget(thumbnail);
            this.mThumbnails.add(thumbnail);
        }
    }

    @Override
    public void onDragStart(DragSource[] sources, DragObject dragObject) {
        for (ThumbnailContainer thumbnail : this.mThumbnails) {
            thumbnail.setIsDraging(true);
            thumbnail.setAlpha(true);
        }
    }

    @Override
    public void onDragEnd(DragObject dragObject) {
        for (ThumbnailContainer thumbnail : this.mThumbnails) {
            thumbnail.setIsDraging(false);
            thumbnail.setAlpha(false);
            thumbnail.invalidate();
        }
    }

    // the thumbnails take the workspace's new shape once it is laid out in it
    public void onDeviceProfileChanged(DeviceProfile profile) {
        if (getVisibility() == View.VISIBLE) {
            Launcher.getLauncher(getContext()).getWorkspace().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first so the rebuild runs once, not on every later layout pass.
                    v.removeOnLayoutChangeListener(this);
                    // Visibility is read again because it may have changed before the layout
                    // arrived.
                    loadThumbnails(getVisibility() == View.VISIBLE);
                }
            });
        }
    }
}
