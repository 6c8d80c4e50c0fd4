/*
 * Holds the all-apps tab and work-profile strings, filled by loadStrings either from the
 * enterprise-updatable string store or from the app's own resources. When Utilities.ATLEAST_T
 * holds, each string is looked up through DevicePolicyManager's resources manager by its
 * Launcher.* id, with the bundled resource as the fallback. Otherwise the resource is read
 * directly. The fields are null until loadStrings runs and can still be null afterwards if the
 * reflective lookup fails.
 */
package com.miui.home.launcher.allapps;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.ReflectUtils;

import java.util.function.Supplier;

public class StringCache {
    public String allAppsPersonalTab;
    public String allAppsWorkTab;
    public String workProfileEdu;
    public String workProfileEduAccept;
    public String workProfileEduTitle;
    public String workProfileEnableButton;
    public String workProfilePauseButton;
    public String workProfilePausedDescription;
    public String workProfilePausedTitle;

    private String getEnterpriseString(Context context, String updatableStringId, int resId) {
        // Chooses the source per call: the updatable store when ATLEAST_T is true, otherwise
        // context.getString(resId).
        return Utilities.ATLEAST_T ? getUpdatableEnterpriseSting(context, updatableStringId, resId) : context.getString(resId);
    }

    private String getUpdatableEnterpriseSting(final Context context, final String updatableStringId, final int resId) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(DevicePolicyManager.class);
        // Stays null if any reflective step throws, and that null is returned and stored by
        // loadStrings.
        String result = null;
        // Falls back to the bundled resource when no updated enterprise string is set
        Supplier<String> defaultString = new Supplier<String>() {
            @Override
            public String get() {
                return StringCache.getContextString(context, resId);
            }
        };
        try {
            // DevicePolicyResourcesManager is reached through reflection
            Class<?> resources = Class.forName("android.app.admin.DevicePolicyResourcesManager");
            // Calls getResources() on the DevicePolicyManager instance and declares its return
            // type as DevicePolicyResourcesManager.
            Object resourceManager = ReflectUtils.invokeObject(devicePolicyManager.getClass(), devicePolicyManager, "getResources", resources, new Class[0], new Object[0]);
            // Invokes getString(String, Supplier) with the Launcher.* id and the supplier above.
            // When no updated value exists for that id, the store returns the supplier's bundled
            // string.
            result = (String) ReflectUtils.invokeObject(resources, resourceManager, "getString", String.class, new Class[]{String.class, Supplier.class}, new Object[]{updatableStringId, defaultString});
        } catch (Exception e) {
            Log.e("StringCache", "getUpdatableEnterpriseSting error");
            e.printStackTrace();
        }
        // Runs on every call, success or failure, logging the id with the value that will be
        // returned.
        Log.e("StringCache", "getUpdatableEnterpriseSting updatableStringId=" + updatableStringId + "   result=" + result);
        return result;
    }

    static String getContextString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Each call looks up all nine fields again, so calling it a second time replaces every value
     * with a fresh lookup.
     */
    public void loadStrings(Context context) {
        this.workProfileEduTitle = getEnterpriseString(context, "Launcher.ALL_APPS_WORK_TAB", R.string.all_apps_work_profile_edu_title);
        this.workProfileEdu = getEnterpriseString(context, "Launcher.WORK_PROFILE_EDU", R.string.work_profile_edu_work_apps);
        this.workProfileEduAccept = getEnterpriseString(context, "Launcher.WORK_PROFILE_EDU_ACCEPT", R.string.work_profile_edu_accept);
        this.workProfilePausedTitle = getEnterpriseString(context, "Launcher.WORK_PROFILE_PAUSED_TITLE", R.string.all_apps_work_profile_paused_title);
        this.workProfilePausedDescription = getEnterpriseString(context, "Launcher.WORK_PROFILE_PAUSED_DESCRIPTION", R.string.all_apps_work_profile_paused_description);
        this.workProfileEnableButton = getEnterpriseString(context, "Launcher.WORK_PROFILE_ENABLE_BUTTON", R.string.all_apps_work_profile_enable_button);
        this.workProfilePauseButton = getEnterpriseString(context, "Launcher.WORK_PROFILE_PAUSE_BUTTON", R.string.all_apps_work_profile_pause_button);
        this.allAppsWorkTab = getEnterpriseString(context, "Launcher.ALL_APPS_WORK_TAB", R.string.all_apps_work_tab);
        this.allAppsPersonalTab = getEnterpriseString(context, "Launcher.ALL_APPS_PERSONAL_TAB", R.string.all_apps_personal_tab);
    }
}
