/*
 * Hosts the app-selection fragment for one category and turns its save and delete callbacks into
 * update tasks queued on the launcher model. Callers launch it through startActivityForResult,
 * which puts the category id in the extra that onCreate requires. The result starts as canceled
 * and becomes RESULT_OK only when a rename, app change or removal is queued, after which the
 * activity finishes.
 */
package com.miui.home.launcher.allapps.category;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.model.CategoryAppsUpdateTask;
import com.miui.home.launcher.model.CategoryNameUpdateTask;
import com.miui.home.launcher.model.CategoryRemoveTask;

import java.util.Collection;

import miui.home.lib.dialog.AlertDialog;

import miuix.appcompat.app.AppCompatActivity;

public class AppCategorySelectActivity extends AppCompatActivity implements AppCategorySelectFragment.AppCategorySelectListener {

    private AppCategorySelectFragment mFragment;

    /**
     * The category id travels under "key_category", the same key onCreate reads; the result comes
     * back to the given fragment under requestCode.
     */
    public static void startActivityForResult(Fragment src, int category, int requestCode) {
        Intent intent = new Intent(src.getContext(), AppCategorySelectActivity.class);
        intent.putExtra("key_category", category);
        src.startActivityForResult(intent, requestCode);
    }

    public void onBack() {
        finish();
    }

    public void onBackPressed() {
        Utilities.startSettingActivityIfNeed(this);
        // The fragment gets the first chance to consume back; the default handling runs only when
        // no fragment exists or it returns false.
        if (this.mFragment == null || !this.mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView so the layout inflated
        // below uses it.
        getTheme().applyStyle(R.style.AppCategoryActivity, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_category_activity);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // -1 marks a missing extra; any other value, including 0, is accepted as a category id.
        int category = getIntent().getIntExtra("key_category", -1);
        if (category != -1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            this.mFragment = new AppCategorySelectFragment();
            this.mFragment.setAppCategorySelectListener(this);
            this.mFragment.updateCategory(category);
            transaction.replace(R.id.category_fragment, this.mFragment);
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            transaction.commitAllowingStateLoss();
            // Defaults to RESULT_CANCELED (0), so leaving without saving reports no change to the
            // caller.
            setResult(0);
            return;
        }
        // Reached only when the intent carried no category, so the activity never runs without a
        // fragment.
        throw new RuntimeException("must set category info");
    }

    public void onDelete(int category, Collection<AppInfo> recentRemove) {
        // Only asks for confirmation; nothing is removed unless the positive button is pressed,
        // and the negative button just dismisses.
        new AlertDialog.Builder(this).setTitle(R.string.lib_dlg_delete_folder_title).setMessage(R.string.delete_folder_message).setPositiveButton(R.string.delete_folder_action, new AppCategorySelectActivityDeleteListener(this, category, recentRemove)).setNegativeButton(17039360, null).create().show();
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Utilities.checkMultiWindowState(this);
    }

    public void onResume() {
        super.onResume();
        DeviceConfig.loadAllAppsCellCountX(this);
        // mFragment is set here because onCreate throws whenever it would stay null.
        this.mFragment.refreshSpanCount();
        Utilities.checkMultiWindowState(this);
    }

    public void onSave(int category, String originName, String modifiedName, Collection<AppInfo> add, Collection<AppInfo> remove) {
        // TextUtils.equals treats two nulls as equal, so "Games" renamed to "Games" queues no
        // rename task.
        boolean nameUpdate = !TextUtils.equals(originName, modifiedName);
        // True when either collection is non-empty.
        boolean addOrRemoveApp = (add.isEmpty() && remove.isEmpty()) ? false : true;
        if (nameUpdate) {
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryNameUpdateTask(category, modifiedName));
            setResult(-1);
        }
        if (addOrRemoveApp) {
            // A rename and an app change are queued as two separate tasks, and both may run for
            // one save.
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryAppsUpdateTask(category, add, remove));
            setResult(-1);
        }
        // Finishes even when nothing changed, in which case the result stays RESULT_CANCELED.
        onBack();
    }

    void _lambda$onDelete$0$AppCategorySelectActivity(int category, Collection<AppInfo> recentRemove, DialogInterface dialog, int which) {
        // Queues removal of the category together with recentRemove, reports RESULT_OK and closes.
        Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryRemoveTask(category, recentRemove));
        setResult(-1);
        onBack();
    }
}
