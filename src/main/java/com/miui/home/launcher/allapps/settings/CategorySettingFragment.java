/*
 * Settings screen for all-apps categories. A switch shows or hides the category list, and the list
 * supports adding, editing, removing and reordering categories, plus a full reset. App data comes
 * from the running launcher's AllAppsStore when there is one. Otherwise the fragment builds its
 * own store and fills it through an AllAppsLoaderTask, whose callback is bindAllApplications.
 * After an add or edit result, or a confirmed removal, adapter animation is turned on and an
 * UpdateCategoryTask is enqueued on the launcher model. The switch value is written to
 * AllAppsSettingHelper only in onStop.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.category.AppCategoryAddActivity;
import com.miui.home.launcher.allapps.category.AppCategorySelectActivity;
import com.miui.home.launcher.model.AllAppsLoaderTask;
import com.miui.home.launcher.model.CategoryRemoveTask;

import java.util.ArrayList;

import miui.home.lib.dialog.AlertDialog;

import miuix.slidingwidget.widget.SlidingButton;

public class CategorySettingFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CategoryOrderAdapter.CategoryListener, AllAppsLoaderTask.LoaderCallback {
    private CategoryOrderAdapter mAdapter;
    private AllAppsStore mAllAppsStore;
    private View mCategoryContainer;
    private CategoryOrderAdapterList mCategoryList;
    private SlidingButton mCategorySwitch;
    private LinearLayout mCategorySwitchContainer;
    private AllAppsLoaderTask mLoaderTask;
    private RecyclerView mRecyclerView;

    // Gives the category update task access to the fragment's list.
    static CategoryOrderAdapterList getCategoryList(CategorySettingFragment fragment) {
        return fragment.mCategoryList;
    }

    @Override
    public void addCategory() {
        // Request code 1 marks an add result in onActivityResult.
        AppCategoryAddActivity.startActivityForResult(this, 1);
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> arrayList) {
        this.mAllAppsStore.setApps(arrayList);
    }

    @Override
    public void editCategory(int categoryId) {
        // Request code 2 marks an edit result. The list is refreshed right after launching, and
        // again through UpdateCategoryTask if the edit returns a matching result.
        AppCategorySelectActivity.startActivityForResult(this, categoryId, 2);
        this.mCategoryList.updateCategoryList();
    }

    public void onRemoveCategoryConfirmed(int categoryId, DialogInterface dialog, int which) {
        this.mAdapter.setAnimEnable(true);
        // The apps handed to CategoryRemoveTask are the ones the store holds for this category at
        // the moment of confirmation.
        Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryRemoveTask(categoryId, this.mAllAppsStore.getApps(categoryId)));
        // The refresh task is enqueued after the removal task, so it follows the removal on the
        // model queue.
        Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategorySettingFragment$UpdateCategoryTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result matching the success code for one of the two request codes used here
        // triggers a refresh. Cancelled or unknown requests change nothing.
        if (resultCode == -1 && (requestCode == 1 || requestCode == 2)) {
            this.mAdapter.setAnimEnable(true);
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategorySettingFragment$UpdateCategoryTask(this));
            if (requestCode == 1) {
                // Only an add scrolls the list back to position 0; an edit keeps the scroll
                // position.
                this.mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i;
        View view = this.mCategoryContainer;
        if (isChecked) {
            i = 0;
        } else {
            i = 8;
        }
        view.setVisibility(i);
    }

    @Override
    public void onClick(View v) {
        // Reset is confirmed through a dialog. The positive button runs onResetCategoryConfirmed
        // via CategoryResetConfirmListener, and the negative button has no listener, so it only
        // dismisses.
        new AlertDialog.Builder(getContext()).setTitle(2131821623).setMessage(2131821622).setPositiveButton(17039370, new CategoryResetConfirmListener(this)).setNegativeButton(17039360, null).create().show();
    }

    public void onResetCategoryConfirmed(DialogInterface dialog, int which) {
        // After resetting category data, a running launcher is forced to reload, and then a home
        // intent is started from this activity when it is still attached.
        LauncherCategory.reset();
        if (Application.getLauncher() != null) {
            Application.getLauncher().forceReload();
        }
        if (getActivity() != null) {
            Intent mainIntent = new Intent("android.intent.action.MAIN");
            mainIntent.addCategory("android.intent.category.HOME");
            mainIntent.addFlags(67108864);
            getActivity().startActivity(mainIntent);
        }
    }

    public void onSwitchContainerClick(View view) {
        SlidingButton categorySwitch = this.mCategorySwitch;
        // Flipping the switch fires onCheckedChanged, which updates the list's visibility. The
        // stored setting changes only in onStop.
        categorySwitch.setChecked(!categorySwitch.isChecked());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(2131821227);
        }
        // Store source, in order: the hosting Launcher, then the running launcher, then a new
        // store that this fragment loads itself.
        if (getActivity() instanceof Launcher) {
            this.mAllAppsStore = ((Launcher) getActivity()).getAllAppsStore();
        } else if (Application.getLauncher() != null) {
            this.mAllAppsStore = Application.getLauncher().getAllAppsStore();
        } else {
            this.mAllAppsStore = new AllAppsStore();
            // mLoaderTask is set only in this branch, so onDestroy stops only a loader that this
            // fragment started.
            this.mLoaderTask = new AllAppsLoaderTask(getContext(), null, this, LauncherModeController.DRAWER);
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(this.mLoaderTask);
        }
        this.mCategoryList = new CategoryOrderAdapterList(this.mAllAppsStore);
        this.mAdapter = new CategoryOrderAdapter(getActivity(), this.mCategoryList, this);
        this.mCategoryList.setAdapter(this.mAdapter);
        // The list is given its adapter before this first updateCategoryList call.
        this.mCategoryList.updateCategoryList();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558527, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mLoaderTask != null) {
            this.mLoaderTask.stopLocked();
            this.mLoaderTask = null;
        }
        // The category list gets its own onDestroy whether or not a loader was used.
        this.mCategoryList.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One specific item id is handled by going back and reporting it consumed; every other
        // item goes to the superclass.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes the setting only when the switch differs from the stored value, so leaving the
        // screen unchanged writes nothing.
        if (this.mCategorySwitch.isChecked() != AllAppsSettingHelper.getInstance().isAppCategoryEnable()) {
            AllAppsSettingHelper.getInstance().setAppCategoryEnable(this.mCategorySwitch.isChecked());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int i;
        super.onViewCreated(view, savedInstanceState);
        this.mCategorySwitchContainer = (LinearLayout) view.findViewById(2131361901);
        this.mCategorySwitchContainer.setOnClickListener(new CategorySwitchContainerListener(this));
        this.mCategorySwitch = (SlidingButton) view.findViewById(2131361900);
        this.mCategorySwitch.setChecked(AllAppsSettingHelper.getInstance().isAppCategoryEnable());
        this.mCategorySwitch.setOnCheckedChangeListener(this);
        this.mCategoryContainer = view.findViewById(2131361971);
        View view2 = this.mCategoryContainer;
        // Initial visibility follows the stored setting, matching what onCheckedChanged does on
        // later toggles.
        if (this.mCategorySwitch.isChecked()) {
            i = 0;
        } else {
            i = 8;
        }
        view2.setVisibility(i);
        this.mRecyclerView = (RecyclerView) view.findViewById(2131361907);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The touch helper is attached before the adapter is set, so drags can start as soon as
        // rows are bound. mAdapter already exists from onCreate.
        this.mAdapter.attachToRecyclerView(this.mRecyclerView);
        this.mRecyclerView.setAdapter(this.mAdapter);
        view.findViewById(2131362498).setOnClickListener(this);
    }

    @Override
    public void removeCategory(int categoryId) {
        // The positive button gets a CategoryRemoveConfirmListener holding this category id. The
        // negative button only dismisses.
        new AlertDialog.Builder(getContext()).setTitle(2131820918).setMessage(2131820917).setPositiveButton(2131820916, new CategoryRemoveConfirmListener(this, categoryId)).setNegativeButton(17039360, null).create().show();
    }
}
