// Stands in for the Branch search SDK's query of getAllPackages for live observers (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class LocalPackageQuery implements Function0<List<InstalledPackage>> {
    private final LocalPackageDao mDao;

    public LocalPackageQuery(LocalPackageDao dao) {
        mDao = dao;
    }

    @Override
    public List<InstalledPackage> invoke() {
        return mDao.getAllPackages();
    }
}
