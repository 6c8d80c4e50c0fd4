// Stands in for the Branch search SDK's replica tables (missing core of the vendor SDK).
package io.branch.search;

public enum EventTable { app_usage_events, unified_virtual_requests, unified_entities, unified_impressions, app_clicks }
