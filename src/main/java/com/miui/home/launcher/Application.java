package com.miui.home.launcher;

public class Application extends android.app.Application {
    private static Application sInstance;
    private Launcher mLauncher;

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
    }

    void setLauncher(Launcher launcher) {
        this.mLauncher = launcher;
    }
}
