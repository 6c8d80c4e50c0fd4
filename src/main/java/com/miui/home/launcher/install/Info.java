/*
 * Install state of one package; sessionId stays -1 until a session is recorded.
 */
package com.miui.home.launcher.install;

public class Info {
    public final String packageName;
    public int sessionId = -1;
    public float progress;
    public String installerPackageName;

    public Info(String packageName) {
        this.packageName = packageName;
    }
}
