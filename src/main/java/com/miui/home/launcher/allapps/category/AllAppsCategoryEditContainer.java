/*
 * Hosts the AppCategorySelectFragment that edits an existing all-apps category inside the
 * launcher's apps view, and serves as that fragment's listener. Saving queues a rename and/or an
 * app-membership update on the launcher model. Deleting asks for confirmation before queuing a
 * removal. Either way, the view then switches the category container back to its list and updates
 * the search hint. Focus changes and becoming visible are passed on to the fragment's active
 * RecyclerView.
 */
package com.miui.home.launcher.allapps.category;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.model.CategoryAppsUpdateTask;
import com.miui.home.launcher.model.CategoryNameUpdateTask;
import com.miui.home.launcher.model.CategoryRemoveTask;

import java.util.Collection;

import miui.home.lib.dialog.AlertDialog;

public class AllAppsCategoryEditContainer extends FrameLayout implements AppCategorySelectFragment.AppCategorySelectListener {
    private AppCategorySelectFragment mFragment;
    private Launcher mLauncher;

    public AllAppsCategoryEditContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resolved once at construction; every later call goes through this Launcher.
        this.mLauncher = Launcher.getLauncher(this);
    }

    public RecyclerView getActiveRecyclerView() {
        return this.mFragment.getActiveRecyclerView();
    }

    public void onBack() {
        this.mLauncher.getAppsView().getCategoryContainer().switchToList();
        this.mLauncher.getAppsView().getSearchBarController().updateSearchHint(true);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fragment is looked up after inflation, and every method that uses mFragment depends
        // on this lookup having found it.
        this.mFragment = (AppCategorySelectFragment) this.mLauncher.getSupportFragmentManager().findFragmentById(R.id.category_select_fragment);
        this.mFragment.setAppCategorySelectListener(this);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            public final void onFocusChange(View view, boolean z) {
                AllAppsCategoryEditContainer.this.onContainerFocusChanged(view, z);
            }
        });
    }

    // Hands the focus on to the category list
    public void onContainerFocusChanged(View v, boolean hasFocus) {
        // When this container gains focus, focus moves on to the category list if one exists.
        if (hasFocus && getActiveRecyclerView() != null) {
            getActiveRecyclerView().requestFocus();
        }
    }

    public boolean onBackPressed() {
        return this.mFragment.onBackPressed();
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE: becoming visible makes the adapter rebind every row.
        if (getActiveRecyclerView().getAdapter() != null && visibility == 0) {
            getActiveRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    public void updateCategory(int categoryId) {
        this.mFragment.updateCategory(categoryId);
    }

    public int getCurrentCategoryId() {
        return this.mFragment.getCategoryId();
    }

    public void onSave(int categoryId, String oldName, String newName, Collection<AppInfo> addedApps, Collection<AppInfo> removedApps) {
        // TextUtils.equals treats two nulls as equal, so a rename task is queued only when the
        // name really differs.
        if (!TextUtils.equals(oldName, newName)) {
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryNameUpdateTask(categoryId, newName));
        }
        // The membership task is skipped when nothing was added or removed; both collections are
        // dereferenced, so neither may be null.
        if (!addedApps.isEmpty() || !removedApps.isEmpty()) {
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryAppsUpdateTask(categoryId, addedApps, removedApps));
        }
        // Runs whether or not any task was queued, so saving with no changes just returns to the
        // list.
        onBack();
    }

    public void onDelete(final int categoryId, final Collection<AppInfo> appInfos) {
        // Only the positive button is given a listener, built from this container, the category id
        // and its apps. The negative button has none, so choosing it just dismisses the dialog.
        new AlertDialog.Builder(getContext()).setTitle(R.string.all_apps_category_delete_dialog_title).setMessage(R.string.all_apps_category_delete_dialog_message).setPositiveButton(R.string.delete, new AllAppsCategoryEditContainerDeleteListener(this, categoryId, appInfos)).setNegativeButton(17039360, null).create().show();
    }

    /**
     * Queues removal of the category together with its apps, then returns to the list.
     */
    public void _lambda$onDelete$1$AllAppsCategoryEditContainer(int categoryId, Collection appInfos, DialogInterface dialog, int which) {
        Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryRemoveTask(categoryId, appInfos));
        onBack();
    }
}
