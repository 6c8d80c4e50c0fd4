package io.branch.search;

public interface AppIdentity {
    /**
     * Identifies one app event by time, package and class.
     */
    long getTimestamp();

    /**
     * The unique identifier of the Android application.
     */
    String getPackageName();

    String getClassName();
}
