/*
 * Abstract store of installed-package records per user, tracking install state, names, dates and
 * an uninstall count. markUninstalled flips one stored record to uninstalled. clearStaleUsers
 * drops data for users outside a given set. reconcileInstalled compares the tracked records with a
 * fresh scan; it writes uninstall records directly and adjusts the scan list in place before
 * passing it to replaceAll. Records are changed by building a new InstalledPackage and handing it
 * to insertPackage.
 */
package io.branch.search;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class LocalPackageDao {
    @NonNull
    public abstract List<InstalledPackage> getAllPackages();

    public LiveData<List<InstalledPackage>> observePackages(LiveQueryProvider liveQueryProvider) {
        return liveQueryProvider.observe(
            "local_packages",
            new LocalPackageQuery(this)
        );
    }

    public abstract void insertPackage(@NonNull InstalledPackage pkg);

    public abstract void deleteForUser(long userId);

    public abstract InstalledPackage getPackage(@NonNull String packageName, long userId);

    public void markUninstalled(@NonNull final String packageName, long userId,
                                   long latestUninstalledTime) {
        // The current record decides the outcome. A missing record or one already marked
        // uninstalled is only logged and left unchanged.
        InstalledPackage currentInfo = getPackage(packageName, userId);

        boolean packageWasInstalled = (
            (currentInfo != null) && currentInfo.isInstalled
        );

        if (currentInfo == null) {
            Logger.log("LocalPackageDAO", "invoked markUninstalled(...) but the package " +
                "does not exist");
        } else if (!currentInfo.isInstalled) {
            Logger.log("LocalPackageDAO", "invoked markUninstalled(...) but the package " +
                "is already marked as uninstalled");
        } else {
            // This branch is reached only when the record is installed, so the count always rises
            // by one. Names and install dates are carried over, and the given time becomes the
            // latest uninstall date.
            InstalledPackage uninstalledPackageInfo =
                new InstalledPackage(
                    currentInfo.packageName,
                    currentInfo.userId,
                    currentInfo.originalName,
                    currentInfo.relabeledName,
                    false,
                    currentInfo.firstInstalledDate,
                    currentInfo.latestInstalledDate,
                    latestUninstalledTime,
                    currentInfo.uninstallCount +
                        (packageWasInstalled ? 1 : 0)
                );

            insertPackage(uninstalledPackageInfo);
        }
    }

    public abstract List<InstalledPackage> getTrackedPackages();

    public abstract List<InstalledPackage> getUninstalledPackages();

    public abstract void replaceAll(@NonNull List<InstalledPackage> packages);

    /**
     * Deletes all package data associated with userIds not in our provided set of user IDs.
     */
    public void clearStaleUsers(List<Long> knownUserIds) {
        // A set is used, so a user with many packages is deleted once. An empty known list marks
        // every stored user stale.
        Set<Long> staleIds = new HashSet<>();
        List<InstalledPackage> allKnownPackages = getAllPackages();

        for (InstalledPackage knownPackage: allKnownPackages) {
            // contains compares boxed Long values with equals, so it matches by numeric value.
            if (!knownUserIds.contains(knownPackage.userId)) {
                staleIds.add(knownPackage.userId);
            }
        }

        for (Long staleId: staleIds) {
            String staleMessage = "clearPackagesForStaleUser Id: " + staleId;

            deleteForUser(staleId);
        }
    }

    /**
     * Compare installed packages with the expected tracked packages. This lets us
     * detect uninstalls.
     *
     * @param pkgInfoList currently installed packages
     */
    public void reconcileInstalled(
        @NonNull List<InstalledPackage> pkgInfoList, long currentTimeMillis
    ) {

        // Each tracked record is matched against the scan with indexOf, so matching follows
        // InstalledPackage.equals.
        List<InstalledPackage> trackedList = getTrackedPackages();

        for (InstalledPackage info : trackedList) {
            int index = pkgInfoList.indexOf(info);
            if (index == -1) {
                // The package is missing from the scan and already uninstalled, so there is
                // nothing to record.
                if (!info.isInstalled) {
                    continue;
                }
                String removedMessage = "Package " + info.packageName +
                    " no longer installed.";

                // The package is newly missing. A stored uninstall count of 2 becomes 3, and the
                // latest uninstall date is set to currentTimeMillis.
                InstalledPackage uninstalledPackageInfo = new InstalledPackage(
                    info.packageName,
                    info.userId,
                    info.originalName,
                    info.relabeledName,
                    false,
                    info.firstInstalledDate,
                    info.latestInstalledDate,
                    currentTimeMillis,
                    info.uninstallCount + 1
                );

                Log.e("DEVTAG", "Uninstalling (inserting) into local_packages: " + uninstalledPackageInfo);

                insertPackage(uninstalledPackageInfo);
            } else {
                // The package is back after an uninstall. The scanned entry supplies the names and
                // latest install date, and the stored record supplies the first install date, last
                // uninstall date and uninstall count.
                if (!info.isInstalled) {
                    InstalledPackage replacementPackage = pkgInfoList.get(index);
                    pkgInfoList.set(index, new InstalledPackage(
                        replacementPackage.packageName,
                        replacementPackage.userId,
                        replacementPackage.originalName,
                        replacementPackage.relabeledName,
                        true,
                        info.firstInstalledDate,
                        replacementPackage.latestInstalledDate,
                        info.latestUninstalledDate,
                        info.uninstallCount
                    ));
                } else {
                    InstalledPackage replacementPackage = pkgInfoList.get(index);
                    String info1Name = replacementPackage.relabeledName;
                    // Objects.equals lets two null relabeled names count as equal.
                    boolean useRealName = Objects.equals(info.relabeledName, info1Name);

                    // The installed package is unchanged, so it is removed from the list and not
                    // passed on to replaceAll.
                    if (useRealName && info.originalName.equals(replacementPackage.originalName)) {
                        pkgInfoList.remove(index);
                    } else {
                        // A name changed. The stored identity, dates and count are kept, together
                        // with the scanned names.
                        pkgInfoList.set(index, new InstalledPackage(
                                info.packageName,
                                info.userId,
                                replacementPackage.originalName,
                                replacementPackage.relabeledName,
                                true,
                                info.firstInstalledDate,
                                info.latestInstalledDate,
                                info.latestUninstalledDate,
                                info.uninstallCount
                        ));
                    }
                }
            }
        }

        // The caller's list has already been changed in place by the steps above.
        replaceAll(pkgInfoList);
    }
}
