/*
 * Sets up the launcher process once at start-up and then serves as its process-wide hub. onCreate
 * stores the single instance in a static field, builds the icon cache and model, and starts the
 * feature helpers and receivers. Static getters and Application.getInstance() hand that instance
 * to other code, so they return null before onCreate runs. The running Launcher activity registers
 * itself through setLauncher. Content providers of this process are reached through the content
 * resolver as local objects.
 */
package com.miui.home.launcher;

public class Application extends android.app.Application {
    /**
     * Set once in onCreate and never cleared; every static getter reads it.
     */
    private static Application sInstance;
    private IconCache mIconCache;
    /**
     * Set by setLauncher and null until the activity registers; getLauncher passes that null on.
     */
    private Launcher mLauncher;
    private LauncherModel mModel;

    public static Application getInstance() {
        return sInstance;
    }

    public static Application getLauncherApplication() {
        return sInstance;
    }

    public static Launcher getLauncher() {
        Application application = sInstance;
        if (application == null) {
            return null;
        }
        return application.mLauncher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the helpers below start, so any of them that goes through getInstance()
        // gets this application rather than null.
        sInstance = this;
        DeviceConfig.init(this);
        this.mIconCache = new IconCache(this);
        this.mModel = new LauncherModel(this);
        initSmallWindow();
        initBranch();
        com.miui.home.launcher.install.PackageInstallerCompat.getInstance(this);
        com.miui.home.recents.AnimatorDurationScaleHelper.registerAnimatorDurationScaleObserver();
        ApplicationConfig.initRelayInRecents(this);
        com.miui.home.launcher.widget.MIUIWidgetCompat.init();
        com.miui.home.launcher.common.OneTrackInterfaceUtils.init(this);
        registerPackageDataClearedReceiver();
        com.github.promeg.pinyinhelper.Pinyin.init(com.github.promeg.pinyinhelper.Pinyin.newConfig().with(com.miui.home.library.utils.CustomPinyinDict.getInstance()));
    }

    void setLauncher(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public IconCache getIconCache() {
        return this.mIconCache;
    }

    public LauncherModel getModel() {
        return this.mModel;
    }

    public CategoryProvider getCategoryProvider() {
        // The client is closed by try-with-resources once the local provider object has been
        // taken; getLocalContentProvider gives null when the provider runs in another process.
        try (android.content.ContentProviderClient client = getContentResolver().acquireContentProviderClient("com.miui.home.launcher.category")) {
            return (CategoryProvider) client.getLocalContentProvider();
        }
    }

    private com.miui.home.recents.BaseRecentsImpl mRecentsImpl;

    /**
     * Created lazily on first call; synchronized so that concurrent first calls still create only
     * one instance.
     */
    public synchronized com.miui.home.recents.BaseRecentsImpl getRecentsImpl() {
        if (this.mRecentsImpl == null) {
            this.mRecentsImpl = new com.miui.home.recents.BaseRecentsImpl(this);
        }
        return this.mRecentsImpl;
    }

    public boolean isInFoldLargeScreen() {
        // True only on fold devices whose current configuration is at least 600dp in its smallest
        // width, so the answer follows the screen in use at the time of the call.
        return DeviceConfig.IS_FOLD_DEVICE && getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isInFoldLargeScreenMode() {
        return isInFoldLargeScreen();
    }

    private void initSmallWindow() {
        com.miui.home.launcher.util.SmallWindowConfig.init();
        com.miui.home.smallwindow.SmallWindowStateHelper.getInstance().init(this, com.miui.home.launcher.util.SmallWindowConfig.isSupportMultipleSmallWindowFeature(), com.miui.home.launcher.util.SmallWindowConfig.isSupportMultipleSmallWindows(), com.miui.home.launcher.util.SmallWindowConfig.isSupportPin(), com.miui.home.launcher.util.SmallWindowConfig.hasShellFeature());
    }

    private com.miui.home.settings.MiuiHomeSettingActivity mMiuiHomeSettingActivity;

    public void setMiuiHomeSettingActivity(com.miui.home.settings.MiuiHomeSettingActivity activity) {
        this.mMiuiHomeSettingActivity = activity;
    }

    public android.content.Context getCeBaseContex() {
        return getBaseContext();
    }

    private void initBranch() {
        com.mi.globallauncher.manager.BranchImplement.getInstance().setApplication(this, false);
        com.mi.globallauncher.manager.BranchImplement.getInstance().initPrivacy(this, new com.mi.globallauncher.branchInterface.PrivacyInitCallBack() {
            @Override
            public void onConfigSucceed() {
                // On success the cloud config is applied to all users first, and then the same
                // switch check as on failure runs. Either way the SDK starts whenever the branch
                // switch is on.
                com.mi.globallauncher.manager.BranchInterface.branchSearchIns().setAllUserBranchEnabled(com.mi.globallauncher.manager.BranchInterface.getCommercialPref().getMiuiBranchCloudConfig());
                onConfigFailed();
            }

            @Override
            public void onConfigFailed() {
                if (com.mi.globallauncher.manager.BranchInterface.branchSearchIns().isBranchSwitchOn()) {
                    com.mi.globallauncher.manager.BranchInterface.getCommercialInit().initBranchSdk(Application.this);
                }
            }
        });
    }

    public void startActivity(android.content.Context context, android.content.Intent intent, android.os.Bundle options) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; activity
        // contexts keep the intent's own task flags.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }

    public LauncherProvider getLauncherProvider() {
        // Returns null when the authority cannot be resolved; getLocalContentProvider also returns
        // null when the provider lives in another process.
        android.content.ContentProviderClient client = getContentResolver().acquireContentProviderClient(LauncherSettings.AUTHORITY);
        if (client == null) {
            return null;
        }
        LauncherProvider provider = (LauncherProvider) client.getLocalContentProvider();
        // The client is released right away, and the returned provider object is still used after
        // that.
        client.close();
        return provider;
    }

    private boolean mClickAppWaitForCallback;

    public boolean isClickAppWaitForCallback() {
        return this.mClickAppWaitForCallback;
    }

    private void registerPackageDataClearedReceiver() {
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_PACKAGE_DATA_CLEARED);
        // Package broadcasts carry a "package:" URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                // The scheme-specific part of that URI is the package name, which subscribers
                // receive on the event bus.
                com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.PackageDataClearMessage(intent.getData().getSchemeSpecificPart()));
            }
        }, filter, android.content.Context.RECEIVER_EXPORTED);
    }
}
