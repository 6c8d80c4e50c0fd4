// Stands in for the Branch search SDK's local_packages row (missing core of the vendor SDK).
package io.branch.search;

import java.util.Objects;

public class InstalledPackage {
    public final String packageName;
    public final Long userId;
    public final String originalName;
    public final String relabeledName;
    public final boolean isInstalled;
    public final long firstInstalledDate;
    public final long latestInstalledDate;
    public final long latestUninstalledDate;
    public final int uninstallCount;

    public InstalledPackage(String packageName, Long userId, String originalName, String relabeledName, boolean isInstalled,
                            long firstInstalledDate, long latestInstalledDate, long latestUninstalledDate, int uninstallCount) {
        this.packageName = packageName;
        this.userId = userId;
        this.originalName = originalName;
        this.relabeledName = relabeledName;
        this.isInstalled = isInstalled;
        this.firstInstalledDate = firstInstalledDate;
        this.latestInstalledDate = latestInstalledDate;
        this.latestUninstalledDate = latestUninstalledDate;
        this.uninstallCount = uninstallCount;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InstalledPackage)) {
            return false;
        }
        InstalledPackage that = (InstalledPackage) o;
        return packageName.equals(that.packageName) && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, userId);
    }

    @Override
    public String toString() {
        return packageName + "/" + userId + (isInstalled ? " installed" : " uninstalled");
    }
}
