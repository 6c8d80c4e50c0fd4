/*
 * A fragment that lets the user rename one app category and choose which apps belong to it, then
 * reports back, save or delete to a listener. onCreate picks an app store, builds a list filtered
 * by the current category id and an adapter over it, and registers on the event bus. onViewCreated
 * wires the title editor, back and save buttons and applies colors and pool sizes. Bus events for
 * screen, cell and setting changes refresh span count, pool sizes and colors until onDestroy
 * unregisters. updateCategory may run before or after the view exists because it null-checks every
 * view and helper it touches.
 */
package com.miui.home.launcher.allapps.category;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.ScreenOrientationChanged;
import com.miui.home.launcher.common.ScreenSizeChanged;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.launcher.common.messages.ScreenCellsChanged;
import com.miui.home.launcher.keyboard.FocusedItemDecorator;
import com.miui.home.launcher.model.AllAppsLoaderTask;
import com.miui.home.launcher.util.ItemInfoMatcher;
import com.miui.home.launcher.util.UiThreadHelper;
import com.miui.home.launcher.util.typeface.TypefaceIconView;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import miui.home.lib.dialog.AlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppCategorySelectFragment extends Fragment implements AllAppsLoaderTask.LoaderCallback {
    private int mCategoryId;
    private String mCategoryName;
    /**
     * Fetched once when the fragment object is constructed and then used for every name lookup and
     * the duplicate-name check on rename.
     */
    private AllCategoryList mAllCategoryList = Application.getLauncherApplication().getModel().getAllCategoryList();

    private AppCategorySelectAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Comes from the hosting launcher when one exists, otherwise it is a private store filled
     * through bindAllApplications by the loader task.
     */
    private AllAppsStore mAllAppsStore; // 所有apps存在这里

    private AppCategorySelectAdapterList mAppsList;

    private AppCategorySelectListener mListener;
    private EditText mTitleEditor;
    private ImageView mTitleClear;
    private TypefaceIconView mBack;
    private TypefaceIconView mSave;
    private View mTitleLine;
    private AllAppsColorMode mColorMode;
    /**
     * Stays -1 until onCreate sets it: the launcher's configured alpha under a launcher host,
     * otherwise fully opaque 255.
     */
    private int mBackgroundAlpha = -1;
    /**
     * Only created when no launcher is running; onDestroy stops it and clears the field.
     */
    private AllAppsLoaderTask mLoaderTask;

    public interface AppCategorySelectListener {
        void onBack();

        void onDelete(int categoryId, Collection<AppInfo> apps);

        void onSave(int categoryId, String oldName, String newName, Collection<AppInfo> addApps,
                Collection<AppInfo> removeApps);
    }

    public AppCategorySelectFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three cases in order: host activity is the launcher, some launcher instance exists
        // elsewhere, or neither, in which case a fresh store is filled asynchronously by a queued
        // loader task.
        if (getActivity() instanceof Launcher) {
            mAllAppsStore = ((Launcher) getActivity()).getAllAppsStore();
        } else {
            if (Application.getLauncher() != null) {
                mAllAppsStore = Application.getLauncher().getAllAppsStore();
            } else {
                mAllAppsStore = new AllAppsStore();
                mLoaderTask = new AllAppsLoaderTask(getContext(), null, this, LauncherModeController.DRAWER);
                Application.getLauncherApplication().getModel().enqueueModelUpdateTask(mLoaderTask);
            }
        }

        // Tests the night bit of the configuration's UI mode; a launcher host overrides the result
        // just below with its own color setting.
        boolean uiModeNight = (getResources().getConfiguration().uiMode & 32) == 32; // 判断是否为night模式
        mColorMode = uiModeNight ? AllAppsColorMode.DARK : AllAppsColorMode.LIGHT; // 根据当前是否为night模式设置不同的颜色
        if (getActivity() instanceof Launcher) {
            mColorMode = DeviceConfig.getAllAppsColorMode();
        }
        mBackgroundAlpha = getActivity() instanceof Launcher ? DeviceConfig.getAllAppsBackgroundAlpha() : 255;

        // Uses whatever mCategoryId holds at this point, so an id passed to updateCategory before
        // onCreate is the one shown; otherwise it is the default 0.
        mCategoryName = mAllCategoryList.getCategoryName(mCategoryId); // 从allCategoryList中依据id获取name

        mAppsList = new AppCategorySelectAdapterList(getContext(), mAllAppsStore, false);
        mAdapter = new AppCategorySelectAdapter(getContext(), mAppsList, mColorMode, mBackgroundAlpha);

        mAppsList.setAdapter(mAdapter);
        mAppsList.updateItemFilter(ItemInfoMatcher.ofCategory(mCategoryId));

        // Registering an already registered subscriber makes EventBus throw, so the check keeps
        // repeated onCreate calls harmless.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_select_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.category_select_recycler_view);
        // The layout manager comes from the adapter so that refreshSpanCount on the adapter
        // controls the column count.
        mRecyclerView.setLayoutManager(mAdapter.getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new FocusedItemDecorator(mRecyclerView, null));

        mTitleEditor = view.findViewById(R.id.title_edit);
        mTitleClear = view.findViewById(R.id.title_clear);
        mTitleClear.setOnClickListener(v -> mTitleEditor.setText(""));
        mBack = view.findViewById(R.id.back);
        mSave = view.findViewById(R.id.save);
        mBack.setOnClickListener(v -> back());
        mSave.setOnClickListener(v -> save());
        mTitleEditor.clearFocus();
        mTitleEditor.setText(mCategoryName);
        mTitleLine = view.findViewById(R.id.title_line);
        // These need the views just looked up; called earlier, both return without effect because
        // the view or recycler is still null.
        updateUIColorMode();
        updatePoolSize();
        initTitleEditorActionListener();
    }

    // Logs editor actions and consumes them
    private void initTitleEditorActionListener() {
        // Returning true marks every keyboard action as handled, so a done or enter key only logs
        // and never saves; saving goes through the save button or the back dialog.
        mTitleEditor.setOnEditorActionListener((v, actionId, event) -> {
            Log.i("AppCategorySelectFragme", "actionId :+" + actionId);
            if (event != null) {
                Log.i("AppCategorySelectFragme", "event :+" + event.getKeyCode());
            }
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a still-running load so it cannot bind apps into this fragment's store after
        // destruction.
        if (mLoaderTask != null) {
            mLoaderTask.stopLocked();
            mLoaderTask = null;
        }
        mAppsList.onDestroy();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenOrientationChanged event) {
        refreshSpanCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenSizeChanged event) {
        refreshSpanCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllAppsSettingChangeMessage message) {
        // Only a launcher host follows these settings; elsewhere the colors stay tied to night
        // mode as set in onCreate.
        if (getActivity() instanceof Launcher) {
            if (TextUtils.equals(message.getKey(), "color_mode")
                    || TextUtils.equals(message.getKey(), "background_alpha")) {
                mColorMode = DeviceConfig.getAllAppsColorMode();
                mBackgroundAlpha = DeviceConfig.getAllAppsBackgroundAlpha();
                if (mAdapter != null) {
                    mAdapter.setColorMode(mColorMode, mBackgroundAlpha);
                }
                updateUIColorMode();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenCellsChanged message) {
        updatePoolSize();
        refreshSpanCount();
    }

    public void refreshSpanCount() {
        mAdapter.refreshSpanCount();
        // refresh content size
        mAppsList.onAppsUpdated(1, Collections.emptyList());
    }

    /**
     * The listener is notified before the keyboard is hidden; hiding is skipped when the fragment
     * has no view.
     */
    public void back() {
        mListener.onBack();
        hideKeyboard();
    }

    public void save() {
        // The title is trimmed, so "  Games " saves as "Games" and a title of only spaces counts
        // as empty and shows a toast without saving.
        String title = mTitleEditor.getText() == null ? "" : mTitleEditor.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(getContext(), getContext().getString(R.string.app_category_select_category_name_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Unselecting every app is treated as deleting the category: the listener gets the
        // category's current apps from the store, and the rename check and keyboard hiding are
        // skipped.
        if (mAdapter.getSelectedApps().size() == 0) {
            mListener.onDelete(mCategoryId, mAllAppsStore.getApps(mCategoryId));
            return;
        }
        // The duplicate check runs only when the name changed, so saving under the unchanged name
        // does not collide with this category's own entry.
        if (!TextUtils.equals(title, mCategoryName)) {
            AllCategoryList allCategoryList = Application.getLauncherApplication().getModel().getAllCategoryList();
            if (allCategoryList.isCategoryExist(title)) {
                Toast.makeText(getContext(), R.string.app_category_select_category_name_exist, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The listener receives both old and new names plus only the apps added and removed by the
        // user, not the full selection.
        mListener.onSave(mCategoryId, mCategoryName, title, mAdapter.getAddApps(), mAdapter.getRemoveApps());
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (getView() != null) {
            UiThreadHelper.hideKeyboardAsync(getContext(), getView().getWindowToken());
        }
    }

    private void updatePoolSize() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.RecycledViewPool pool = mRecyclerView.getRecycledViewPool();
        // View type 1 may keep one recycled view per visible cell, for example 6 rows by 5 drawer
        // columns gives 30; types 2 and 3 keep one each.
        pool.setMaxRecycledViews(1, DeviceConfig.getCellCountY() * DeviceConfig.getCellCountXDrawerMode());
        pool.setMaxRecycledViews(2, 1);
        pool.setMaxRecycledViews(3, 1);
    }

    public RecyclerView getActiveRecyclerView() {
        return mRecyclerView;
    }

    public void setAppCategorySelectListener(AppCategorySelectListener listener) {
        mListener = listener;
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mAllAppsStore.setApps(apps);
    }

    /**
     * Disables adapter animation so switching categories redraws without animated changes, then
     * refilters, reloads the name into the editor and scrolls to the top.
     */
    public void updateCategory(int categoryID) {
        mCategoryId = categoryID;
        if (mAdapter != null) {
            mAdapter.setAnimEnable(false);
        }
        if (mAppsList != null) {
            mAppsList.updateItemFilter(ItemInfoMatcher.ofCategory(mCategoryId));
        }
        mCategoryName = mAllCategoryList.getCategoryName(mCategoryId);
        if (mTitleEditor != null) {
            mTitleEditor.setText(mCategoryName);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    /**
     * Turns adapter animation back on so these checked and unchecked changes animate, unlike a
     * category switch.
     */
    public void checkList(List<AppInfo> checkedApps, List<AppInfo> uncheckedApps) {
        mAdapter.setAnimEnable(true);
        mAdapter.checkList(checkedApps, uncheckedApps);
    }

    public Collection<AppInfo> getSelectedApps() {
        return mAdapter.getSelectedApps();
    }

    private void updateUIColorMode() {
        // Called from onViewCreated and from setting changes; before the view exists there is
        // nothing to color, and the next onViewCreated applies the current mode.
        if (getView() == null) {
            return;
        }
        mTitleClear.setImageResource(mColorMode.getTextClearIconResource(mBackgroundAlpha));
        ColorStateList inputTextColor = mColorMode.getAppSelectInputTextColor(getContext(), mBackgroundAlpha);
        mBack.setTextColor(inputTextColor);
        mSave.setTextColor(inputTextColor);
        mTitleEditor.setTextColor(mColorMode.getAppSelectInputTextColor(getContext(), mBackgroundAlpha));
        mTitleEditor.setHintTextColor(mColorMode.getAppSelectInputHintColor(getContext(), mBackgroundAlpha));
        mTitleLine.setBackgroundColor(mColorMode.getAppSelectInputLineColor(getContext(), mBackgroundAlpha));
    }

    boolean onBackPressed() {
        // Compares the untrimmed editor text, so added trailing spaces count as a change and
        // trigger the dialog even though save would trim them away.
        if (!TextUtils.equals(mTitleEditor.getText(), mCategoryName)
                || !mAdapter.getAddApps().isEmpty() // 名字或app列表被修改过，就弹出
                || !mAdapter.getRemoveApps().isEmpty()) {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.app_select_save_dialog_content)
                    .setPositiveButton(R.string.app_select_save, (dialog1, which) -> save())
                    .setNegativeButton(R.string.app_select_not_save, (dialog1, which) -> back()).create();
            dialog.show();
        } else { // 直接退出，没有任何改动
            back();
        }
        // The back press is always consumed, whether the dialog is shown or back runs directly.
        return true;
    }
}
