// Stands in for the Branch search SDK's query of getUnifiedEntities for live observers (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class UnifiedEntitiesQuery implements Function0<List<UnifiedEntity>> {
    private final UnifiedDao mDao;

    public UnifiedEntitiesQuery(UnifiedDao dao) {
        mDao = dao;
    }

    @Override
    public List<UnifiedEntity> invoke() {
        return mDao.getUnifiedEntities();
    }
}
