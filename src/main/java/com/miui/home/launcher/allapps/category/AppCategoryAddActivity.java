/*
 * Standalone settings-themed activity where a new all-apps category is given a name and apps.
 * onCreate installs an AppCategorySelectFragment with this activity as its listener and sets the
 * result to RESULT_CANCELED. onSave queues a CategoryAddTask on the launcher model, sets RESULT_OK
 * and finishes. startActivityForResult launches it from a fragment, so the result is delivered
 * back to that fragment.
 */
package com.miui.home.launcher.allapps.category;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.model.CategoryAddTask;

import java.util.Collection;

import miuix.appcompat.app.AppCompatActivity;

public class AppCategoryAddActivity extends AppCompatActivity implements AppCategorySelectFragment.AppCategorySelectListener {
    private AppCategorySelectFragment mFragment;

    public static void startActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), AppCategoryAddActivity.class), requestCode);
    }

    public void onBack() {
        finish();
    }

    public void onBackPressed() {
        // Runs before the fragment gets its chance to consume the back press.
        Utilities.startSettingActivityIfNeed(this);
        AppCategorySelectFragment appCategorySelectFragment = this.mFragment;
        // The fragment handles back first; the activity only closes when the fragment is missing
        // or returns false.
        if (appCategorySelectFragment == null || !appCategorySelectFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so the theme is in place before any view is created.
        getTheme().applyStyle(R.style.Theme_Settings_Home_Common, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_category_add);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AppCategorySelectFragment fragment = new AppCategorySelectFragment();
        fragment.setAppCategorySelectListener(this);
        transaction.replace(R.id.category_select_fragment, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
        this.mFragment = fragment;
        // 0 is RESULT_CANCELED, so leaving without saving reports a cancel.
        setResult(0);
    }

    public void onDelete(int categoryId, Collection<AppInfo> appInfos) {
        // Nothing is deleted here; only a toast is shown, formatted from the string resource with
        // the argument 1.
        Toast.makeText(getApplicationContext(), String.format(getString(2131820767), 1), Toast.LENGTH_SHORT).show();
    }

    public void onSave(int categoryId, String oldName, String newName, Collection<AppInfo> addedApps, Collection<AppInfo> deletedApps) {
        // Only the new name and the added apps are used; the id, old name and deleted apps are
        // ignored.
        Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryAddTask(newName, addedApps));
        // -1 is RESULT_OK, sent only after the add task has been queued.
        setResult(-1);
        onBack();
    }

    public void onResume() {
        super.onResume();
        // The column count is reloaded on every resume and pushed to the fragment, so a change
        // made while the activity was paused is picked up.
        DeviceConfig.loadAllAppsCellCountX(this);
        this.mFragment.refreshSpanCount();
        Utilities.checkMultiWindowState(this);
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Utilities.checkMultiWindowState(this);
    }
}
