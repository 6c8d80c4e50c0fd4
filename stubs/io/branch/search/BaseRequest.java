// Stands in for the Branch search SDK's base of requests (missing core of the vendor SDK).
package io.branch.search;

public abstract class BaseRequest<T extends BaseRequest<T>> {
    protected String mQuery;

    public String getQuery() {
        return mQuery;
    }
}
