// Stands in for the Branch search SDK's network channels (missing core of the vendor SDK).
package io.branch.search;

public enum Channel implements CallType {
    SEARCH, AUTO_SUGGEST, CLICK_TRACKING, TRACKING, CONFIG,
    AD_IMAGE_PRIMARY, AD_IMAGE_SECONDARY, LOCAL_IMAGE_PRIMARY, LOCAL_IMAGE_SECONDARY, LOCAL_NON_IMAGE;

    public static final Long USAGE_PERIOD = 0L;
    public static final long REFERENCE_TIME = 0L;
}
