// Stands in for the Branch search SDK's Room database (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import io.branch.search.internal.sqlite.SQLiteDBInner;

public abstract class BranchDatabase extends RoomDatabase implements SQLiteDBInner {
    static final String[] TABLES = {"app_clicks", "search_clicks", "unified_impressions", "unified_entities",
            "unified_virtual_requests", "tracking_status_history", "local_packages", "data_usage",
            "app_usage_stats", "app_usage_event", "local_shortcuts"};

    static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS `app_clicks` (`session_id` TEXT, `timestamp` INTEGER NOT NULL, `request_id` TEXT, `package_name` TEXT NOT NULL, PRIMARY KEY(`timestamp`, `package_name`))",
            "CREATE TABLE IF NOT EXISTS `search_clicks` (`session_id` TEXT, `request_id` TEXT, `timestamp` INTEGER NOT NULL, `entity_id` TEXT, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `unified_impressions` (`request_id` TEXT NOT NULL, `result_id` INTEGER NOT NULL, `entity_id` TEXT, `area` REAL NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`request_id`, `result_id`, `start_time`))",
            "CREATE TABLE IF NOT EXISTS `unified_entities` (`request_id` TEXT NOT NULL, `result_id` INTEGER NOT NULL, `entity_id` TEXT, `package_id` TEXT, `shortcut_id` TEXT, `user_id` INTEGER, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`request_id`, `result_id`))",
            "CREATE TABLE IF NOT EXISTS `unified_virtual_requests` (" + VirtualRequestEntity.schema + ")",
            "CREATE TABLE IF NOT EXISTS `tracking_status_history` (`status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `local_packages` (`package_name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `original_name` TEXT, `relabeled_name` TEXT, `is_installed` INTEGER NOT NULL, `first_installed_date` INTEGER NOT NULL, `latest_installed_date` INTEGER NOT NULL, `latest_uninstalled_date` INTEGER NOT NULL, `uninstall_count` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `user_id`))",
            "CREATE TABLE IF NOT EXISTS `data_usage` (`date` TEXT NOT NULL, `channel` TEXT NOT NULL, `connection_type` TEXT NOT NULL, `usage` INTEGER NOT NULL, PRIMARY KEY(`date`, `channel`, `connection_type`))",
            "CREATE TABLE IF NOT EXISTS `app_usage_stats` (`package_name` TEXT NOT NULL, `screen_uptime` INTEGER NOT NULL, `last_usage_timestamp` INTEGER NOT NULL, PRIMARY KEY(`package_name`))",
            "CREATE TABLE IF NOT EXISTS `app_usage_event` (`package_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `class_name` TEXT)",
            "CREATE TABLE IF NOT EXISTS `local_shortcuts` (`package_name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `label` TEXT, PRIMARY KEY(`package_name`, `user_id`, `shortcut_id`))"};

    public abstract LocalEntityDaoImpl unifiedDao();

    public abstract SearchClickDaoImpl trackingStatusDao();

    public abstract AppClickDaoImpl installedPackageDao();

    public abstract DataUsageRoomDao dataUsageDao();

    public abstract AppUsageStatsRoomDao appUsageStatsDao();

    public abstract AppUsageEventRoomDao appUsageEventDao();

    public abstract ShortcutDao shortcutDao();

    // all unified tables (links, entities, virtual requests, clicks) live in the one unified DAO
    @Override
    public LocalEntityDaoImpl localEntityDao() {
        return unifiedDao();
    }

    @Override
    public LocalEntityDaoImpl unifiedEntityDao() {
        return unifiedDao();
    }

    @Override
    public LocalEntityDaoImpl unifiedRequestDao() {
        return unifiedDao();
    }

    @Override
    public LocalEntityDaoImpl searchClickDao() {
        return unifiedDao();
    }

    @Override
    public LocalEntityDaoImpl appClickDao() {
        return unifiedDao();
    }

    @Override
    public AppUsageStatsRoomDao appUsageDao() {
        return appUsageStatsDao();
    }

    public static BranchDatabase create(Context context, String name) {
        return Room.databaseBuilder(context, BranchDatabase.class, name).allowMainThreadQueries().build();
    }
}
