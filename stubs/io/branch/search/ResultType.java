// Stands in for the Branch search SDK's result types (missing core of the vendor SDK).
package io.branch.search;

public enum ResultType { REMOTE, LOCAL_APP, LOCAL_LINK, AD, APP_STORE }
