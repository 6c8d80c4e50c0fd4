// Stands in for the Branch search SDK's Room database implementation (missing core of the vendor SDK).
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class BranchDatabase_Impl extends BranchDatabase {
    private LocalEntityDaoImpl mUnifiedDao;
    private SearchClickDaoImpl mTrackingStatusDao;
    private AppClickDaoImpl mInstalledPackageDao;
    private DataUsageRoomDao mDataUsageDao;
    private AppUsageStatsRoomDao mAppUsageStatsDao;
    private AppUsageEventRoomDao mAppUsageEventDao;
    private ShortcutDao mShortcutDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The callback goes straight to the factory without Room's RoomOpenHelper wrapper, so,
        // unlike Room's generated code, nothing checks the schema's identity hash on open or
        // handles migrations on upgrade.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        for (String sql : SCHEMA) {
                            db.execSQL(sql);
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        internalInitInvalidationTracker(db);
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, Set<String>>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Unlike Room's generated clearAllTables, these deletes run with no main-thread check and
        // not inside one shared transaction.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public synchronized LocalEntityDaoImpl unifiedDao() {
        if (mUnifiedDao == null) {
            mUnifiedDao = new LocalEntityDaoImpl(this);
        }
        return mUnifiedDao;
    }

    @Override
    public synchronized SearchClickDaoImpl trackingStatusDao() {
        if (mTrackingStatusDao == null) {
            mTrackingStatusDao = new SearchClickDaoImpl(this);
        }
        return mTrackingStatusDao;
    }

    @Override
    public synchronized AppClickDaoImpl installedPackageDao() {
        if (mInstalledPackageDao == null) {
            mInstalledPackageDao = new AppClickDaoImpl(this);
        }
        return mInstalledPackageDao;
    }

    @Override
    public synchronized DataUsageRoomDao dataUsageDao() {
        if (mDataUsageDao == null) {
            mDataUsageDao = new DataUsageRoomDao(this);
        }
        return mDataUsageDao;
    }

    @Override
    public synchronized AppUsageStatsRoomDao appUsageStatsDao() {
        if (mAppUsageStatsDao == null) {
            mAppUsageStatsDao = new AppUsageStatsRoomDao(this);
        }
        return mAppUsageStatsDao;
    }

    @Override
    public synchronized AppUsageEventRoomDao appUsageEventDao() {
        if (mAppUsageEventDao == null) {
            mAppUsageEventDao = new AppUsageEventRoomDao(this);
        }
        return mAppUsageEventDao;
    }

    @Override
    public synchronized ShortcutDao shortcutDao() {
        if (mShortcutDao == null) {
            mShortcutDao = new ShortcutDao(this);
        }
        return mShortcutDao;
    }
}
