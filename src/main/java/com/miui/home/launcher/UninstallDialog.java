/*
 * Collects the shortcuts dropped onto the uninstall area, with a matching icon for each and a
 * title that names them all, then settles them when the dialog closes. bindItem adds each distinct
 * item. removeDragItem hides the drag view and either deletes the item at once or records its
 * source view as pending. A confirmed hide through onShow finishes the pending state of kept items
 * and empties the dialog. It then hands the rest to BoomAnimHelper, with a callback that
 * uninstalls each one or deletes it. cancelUninstall can instead restore every item.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.uninstall.BoomAnimHelper;
import com.miui.home.launcher.uninstall.UninstallController;
import com.miui.home.launcher.uninstall.UninstallIconsContainer;

import java.util.ArrayList;
import java.util.List;

public class UninstallDialog extends LinearLayout {
    private Launcher mLauncher;
    /**
     * Keeps items in binding order without duplicates; the title text and the icons container are
     * built from it in step.
     */
    private final ArrayList<ShortcutInfo> mUninstallItems = new ArrayList<>();
    private UninstallIconsContainer mIconsContainer;
    private TextView mTitle;
    /**
     * Height forced by stretctHeightTo and reapplied by every layout pass. It is 0 until first
     * set, so until then each layout leaves the view with no height.
     */
    private int mStretchHeight;

    public UninstallDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mIconsContainer = findViewById(R.id.uninstall_icons_container);
        this.mTitle = findViewById(R.id.uninstall_dialog_title);
    }

    void setLauncher(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public int getUninstallItemCount() {
        return this.mUninstallItems.size();
    }

    public List<ShortcutInfo> getAllInfos() {
        // Returns a copy, so callers keep their list after clearItems empties this one.
        return new ArrayList<>(this.mUninstallItems);
    }

    public void bindItem(DragObject dragObject) {
        // Only shortcuts are expected here; any other dragged item type fails this cast.
        ShortcutInfo info = (ShortcutInfo) dragObject.getDragInfo();
        // A second drop of an equal item is ignored, so no icon or title entry appears twice.
        if (this.mUninstallItems.contains(info)) {
            return;
        }
        this.mUninstallItems.add(info);
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(dragObject.getDragView().getDrawable());
        icon.setTag(info);
        this.mIconsContainer.addView(icon);
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (ShortcutInfo item : this.mUninstallItems) {
            titles.add(item.getTitle());
        }
        // The title is rebuilt from every bound item. For example, items A and B fill the format
        // string with "A, B".
        this.mTitle.setText(getContext().getString(R.string.uninstall_dialog_title, TextUtils.join(", ", titles)));
    }

    public void removeDragItem(DragObject dragObject, ItemInfo info, boolean isDelete) {
        // The drag view is hidden in both cases. A delete goes to the uninstall controller now;
        // otherwise the source view is recorded on the item as pending.
        dragObject.getDragView().setVisibility(View.GONE);
        if (isDelete) {
            this.mLauncher.getUninstallController().deleteItem(info);
        } else {
            info.setPendingView(dragObject.getDragSourceView());
        }
    }

    public void onShow(boolean isShow, boolean isCanceled, List<ShortcutInfo> keepInfos) {
        // Showing the dialog, or hiding it by cancel, changes nothing here; only a confirmed hide
        // goes on.
        if (isShow || isCanceled) {
            return;
        }
        ArrayList<ShortcutInfo> uninstallInfos = new ArrayList<>();
        for (ShortcutInfo info : this.mUninstallItems) {
            // A null keepInfos keeps nothing, so every bound item is uninstalled.
            if (keepInfos != null && keepInfos.contains(info)) {
                info.finishPending();
            } else {
                uninstallInfos.add(info);
            }
        }
        // Cleared before the animation starts. The callback works only from its own uninstallInfos
        // list, so a new bind in the meantime does not affect it.
        clearItems();
        BoomAnimHelper.startBoomAnim(this.mLauncher, uninstallInfos, () -> {
            for (ShortcutInfo info : uninstallInfos) {
                // Items that UninstallController accepts are uninstalled as apps; the rest go to
                // deleteItem instead.
                if (UninstallController.isUninstallValid(info, this.mLauncher)) {
                    this.mLauncher.getUninstallController().uninstallApp(info);
                } else {
                    this.mLauncher.getUninstallController().deleteItem(info);
                }
            }
        });
    }

    public void cancelUninstall(boolean restoreViews) {
        // With restoreViews false, the items stay bound and their pending state is left as it is.
        if (restoreViews) {
            for (ShortcutInfo info : this.mUninstallItems) {
                info.finishPending();
            }
            clearItems();
        }
    }

    private void clearItems() {
        this.mUninstallItems.clear();
        this.mIconsContainer.removeAllViews();
    }

    public void setContentAlpha(float alpha) {
        // Alpha is set on the direct children only, so the dialog's own background is not faded.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    public void stretctHeightTo(int height) {
        this.mStretchHeight = height;
        // Moves the bottom edge directly, without a layout pass. For example, top 200 and height
        // 600 give bottom 800.
        setBottom(getTop() + height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Overrides the height the layout gave, so the stretched height survives later layout
        // passes.
        setBottom(getTop() + this.mStretchHeight);
    }
}
