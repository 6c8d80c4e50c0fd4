// Stands in for the Branch search SDK's query of all local entities for live observers (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class LocalEntityQuery implements Function0<List<LocalEntity>> {
    private final LocalEntityDao mDao;

    public LocalEntityQuery(LocalEntityDao dao) {
        mDao = dao;
    }

    @Override
    public List<LocalEntity> invoke() {
        return mDao.getAllEntities();
    }
}
