package com.miui.home.launcher;

public class Application extends android.app.Application {
    private static Application sInstance;
    private IconCache mIconCache;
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
        sInstance = this;
        DeviceConfig.init(this);
        this.mIconCache = new IconCache(this);
        this.mModel = new LauncherModel(this);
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
        try (android.content.ContentProviderClient client = getContentResolver().acquireContentProviderClient("com.miui.home.launcher.category")) {
            return (CategoryProvider) client.getLocalContentProvider();
        }
    }
}
