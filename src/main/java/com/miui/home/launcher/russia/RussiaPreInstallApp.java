/*
 * A mutable record for one pre-install entry: a package name, optional class name, last click
 * time, a fixed app-or-link kind and a changeable in-folder flag.
 */
package com.miui.home.launcher.russia;

public class RussiaPreInstallApp {
    public String packageName;
    public String className;
    /**
     * Set to the wall-clock time of the latest link click; zero until clicked.
     */
    public long clickTime;
    private final boolean mIsApp;
    private boolean mInRussia;

    public RussiaPreInstallApp(String packageName, String className, boolean isApp, boolean inRussia) {
        this.packageName = packageName;
        this.className = className;
        this.mIsApp = isApp;
        this.mInRussia = inRussia;
    }

    public boolean isApp() {
        return this.mIsApp;
    }

    public boolean isInRussia() {
        return this.mInRussia;
    }

    public void setInRussia(boolean inRussia) {
        this.mInRussia = inRussia;
    }
}
