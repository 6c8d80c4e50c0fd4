/*
 * Every method here, including the constructor, has an empty body, so registering, unregistering
 * or recreating listeners has no effect and the launcher is not kept.
 */
package com.miui.home.launcher;

public class NotificationHelper {
    public NotificationHelper(Launcher launcher) {
    }

    public void recreateNotificationChangeListener() {
    }

    public void registerListener() {
    }

    public void registerNotificationChangeListener() {
    }

    public void unRegisterListener() {
    }

    public void unRegisterNotificationChangeListener() {
    }
}
