// Stands in for the Branch search SDK's query of getImpressions for live observers (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class UnifiedImpressionsQuery implements Function0<List<EncounterRecord>> {
    private final UnifiedDao mDao;

    public UnifiedImpressionsQuery(UnifiedDao dao) {
        mDao = dao;
    }

    @Override
    public List<EncounterRecord> invoke() {
        return mDao.getImpressions(10);
    }
}
