// Stands in for the Branch search SDK's Room implementation of the installed packages DAO (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class AppClickDaoImpl extends LocalPackageDao {
    private final BranchDatabase mDb;
    private final LocalPackageInsertionAdapter mInsert;
    private final LocalPackageDeleteAllStatement mDeleteAll;

    private static final String COLUMNS = "SELECT package_name, user_id, original_name, relabeled_name, is_installed, "
            + "first_installed_date, latest_installed_date, latest_uninstalled_date, uninstall_count FROM local_packages";

    private static final DaoSupport.RowReader<InstalledPackage> PACKAGE = new DaoSupport.RowReader<InstalledPackage>() {
        @Override
        public InstalledPackage read(Cursor c) {
            return new InstalledPackage(c.getString(0), c.getLong(1), c.getString(2), c.getString(3), c.getInt(4) != 0,
                    c.getLong(5), c.getLong(6), c.getLong(7), c.getInt(8));
        }
    };

    public AppClickDaoImpl(BranchDatabase db) {
        mDb = db;
        mInsert = new LocalPackageInsertionAdapter(this, db);
        mDeleteAll = new LocalPackageDeleteAllStatement(this, db);
    }

    @Override
    public List<InstalledPackage> getAllPackages() {
        return DaoSupport.query(mDb, PACKAGE, COLUMNS);
    }

    @Override
    public void insertPackage(InstalledPackage pkg) {
        DaoSupport.insert(mDb, mInsert, pkg);
    }

    @Override
    public void deleteForUser(long userId) {
        DaoSupport.execSQL(mDb, "DELETE FROM local_packages WHERE user_id = ?", userId);
    }

    @Override
    public InstalledPackage getPackage(String packageName, long userId) {
        List<InstalledPackage> found = DaoSupport.query(mDb, PACKAGE, COLUMNS + " WHERE package_name = ? AND user_id = ?", packageName, userId);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<InstalledPackage> getTrackedPackages() {
        return getAllPackages();
    }

    @Override
    public List<InstalledPackage> getUninstalledPackages() {
        return DaoSupport.query(mDb, PACKAGE, COLUMNS + " WHERE is_installed = 0");
    }

    @Override
    public void replaceAll(List<InstalledPackage> packages) {
        DaoSupport.insertAll(mDb, mInsert, packages);
    }

    public void deleteAll() {
        DaoSupport.execute(mDb, mDeleteAll);
    }
}
