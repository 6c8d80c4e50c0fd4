// Stands in for the Branch search SDK's query of getSearchClicks for live observers (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class SearchClicksQuery implements Function0<List<ClickEvent>> {
    private final UnifiedDao mDao;

    public SearchClicksQuery(UnifiedDao dao) {
        mDao = dao;
    }

    @Override
    public List<ClickEvent> invoke() {
        return mDao.getSearchClicks();
    }
}
