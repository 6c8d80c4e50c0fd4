// Stands in for the Branch search SDK's Room implementation of the unified analytics DAO (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class LocalEntityDaoImpl extends UnifiedDao {
    private final BranchDatabase mDb;
    private final AppClickInsertAdapter mAppClicks;
    private final ImpressionInsertAdapter mImpressions;
    private final UnifiedEntityInsertAdapter mEntities;
    private final VirtualRequestInsertAdapter mVirtualRequests;

    private static final DaoSupport.RowReader<AppClick> APP_CLICK = new DaoSupport.RowReader<AppClick>() {
        @Override
        public AppClick read(Cursor c) {
            return new AppClick(c.getString(0), c.getString(2), c.getLong(1), c.getString(3));
        }
    };
    private static final DaoSupport.RowReader<ClickEvent> SEARCH_CLICK = new DaoSupport.RowReader<ClickEvent>() {
        @Override
        public ClickEvent read(Cursor c) {
            return new ClickEvent(c.getString(0), c.getString(1), c.getLong(2), c.getString(3));
        }
    };
    private static final DaoSupport.RowReader<EncounterRecord> IMPRESSION = new DaoSupport.RowReader<EncounterRecord>() {
        @Override
        public EncounterRecord read(Cursor c) {
            return new EncounterRecord(c.getString(0), c.getInt(1), c.getString(2), c.getFloat(3), c.getLong(4), c.getLong(4) + c.getLong(5));
        }
    };
    private static final DaoSupport.RowReader<VirtualRequestEntity> VIRTUAL_REQUEST = new DaoSupport.RowReader<VirtualRequestEntity>() {
        @Override
        public VirtualRequestEntity read(Cursor c) {
            return new VirtualRequestEntity(c.getString(0), c.getLong(1), c.getString(2), c.getString(3), c.getString(4));
        }
    };
    private static final DaoSupport.RowReader<UnifiedEntity> ENTITY = new DaoSupport.RowReader<UnifiedEntity>() {
        @Override
        public UnifiedEntity read(Cursor c) {
            return new UnifiedEntity(c.getString(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4),
                    c.isNull(5) ? null : c.getLong(5), c.getLong(6));
        }
    };

    public LocalEntityDaoImpl(BranchDatabase db) {
        mDb = db;
        mAppClicks = new AppClickInsertAdapter(this, db);
        mImpressions = new ImpressionInsertAdapter(this, db);
        mEntities = new UnifiedEntityInsertAdapter(this, db);
        mVirtualRequests = new VirtualRequestInsertAdapter(this, db);
    }

    @Override
    public List<AppClick> getAppClicks() {
        return DaoSupport.query(mDb, APP_CLICK, "SELECT session_id, timestamp, request_id, package_name FROM app_clicks ORDER BY timestamp DESC");
    }

    @Override
    public List<AppClick> getAppClicks(int limit) {
        return DaoSupport.query(mDb, APP_CLICK, "SELECT session_id, timestamp, request_id, package_name FROM app_clicks ORDER BY timestamp DESC LIMIT ?", limit);
    }

    @Override
    public void insertAppClick(AppClick appClick) {
        DaoSupport.insert(mDb, mAppClicks, appClick);
    }

    @Override
    public void trimAppClicks(int limit) {
        DaoSupport.execSQL(mDb, "DELETE FROM app_clicks WHERE timestamp NOT IN (SELECT timestamp FROM app_clicks ORDER BY timestamp DESC LIMIT ?)", limit);
    }

    @Override
    public List<ClickEvent> getSearchClicks() {
        return DaoSupport.query(mDb, SEARCH_CLICK, "SELECT session_id, request_id, timestamp, entity_id FROM search_clicks ORDER BY timestamp DESC");
    }

    @Override
    public List<ClickEvent> getSearchClicks(int limit) {
        return DaoSupport.query(mDb, SEARCH_CLICK, "SELECT session_id, request_id, timestamp, entity_id FROM search_clicks ORDER BY timestamp DESC LIMIT ?", limit);
    }

    @Override
    public void insertSearchClick(ClickEvent click) {
        DaoSupport.execSQL(mDb, "INSERT OR REPLACE INTO search_clicks (session_id, request_id, timestamp, entity_id) VALUES (?,?,?,?)",
                click.sessionId, click.requestId, click.timestamp, click.entityId);
    }

    @Override
    public void trimSearchClicks(int limit) {
        DaoSupport.execSQL(mDb, "DELETE FROM search_clicks WHERE timestamp NOT IN (SELECT timestamp FROM search_clicks ORDER BY timestamp DESC LIMIT ?)", limit);
    }

    @Override
    public List<EncounterRecord> getImpressions() {
        return DaoSupport.query(mDb, IMPRESSION, "SELECT request_id, result_id, entity_id, area, start_time, duration FROM unified_impressions ORDER BY start_time DESC");
    }

    @Override
    public List<EncounterRecord> getImpressions(int limit) {
        return DaoSupport.query(mDb, IMPRESSION, "SELECT request_id, result_id, entity_id, area, start_time, duration FROM unified_impressions ORDER BY start_time DESC LIMIT ?", limit);
    }

    @Override
    public void insertImpressions(List<EncounterRecord> records) {
        DaoSupport.insertAll(mDb, mImpressions, records);
    }

    public void insertAll(List<EncounterRecord> records) {
        insertImpressions(records);
    }

    @Override
    public List<VirtualRequestEntity> getVirtualRequests() {
        return DaoSupport.query(mDb, VIRTUAL_REQUEST, "SELECT request_id, timestamp, request_type, query, normalized_query FROM unified_virtual_requests ORDER BY timestamp DESC");
    }

    @Override
    public List<VirtualRequestEntity> getVirtualRequests(int limit) {
        return DaoSupport.query(mDb, VIRTUAL_REQUEST, "SELECT request_id, timestamp, request_type, query, normalized_query FROM unified_virtual_requests ORDER BY timestamp DESC LIMIT ?", limit);
    }

    @Override
    public void insertVirtualRequest(VirtualRequestEntity request) {
        DaoSupport.insert(mDb, mVirtualRequests, request);
    }

    @Override
    public void trimVirtualRequests(int limit) {
        DaoSupport.execSQL(mDb, "DELETE FROM unified_virtual_requests WHERE request_id NOT IN (SELECT request_id FROM unified_virtual_requests ORDER BY timestamp DESC LIMIT ?)", limit);
    }

    @Override
    public List<UnifiedEntity> getUnifiedEntities() {
        return DaoSupport.query(mDb, ENTITY, "SELECT request_id, result_id, entity_id, package_id, shortcut_id, user_id, timestamp FROM unified_entities ORDER BY timestamp DESC");
    }

    @Override
    public List<UnifiedEntity> getUnifiedEntities(int limit) {
        return DaoSupport.query(mDb, ENTITY, "SELECT request_id, result_id, entity_id, package_id, shortcut_id, user_id, timestamp FROM unified_entities ORDER BY timestamp DESC LIMIT ?", limit);
    }

    @Override
    public void insertEntities(List<UnifiedEntity> entities) {
        DaoSupport.insertAll(mDb, mEntities, entities);
    }
}
