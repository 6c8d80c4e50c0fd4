/*
 * Holds one app-usage event row for the app_usage_events table: package, timestamp, event type and
 * activity class. writeTo copies the four fields into ContentValues under their column names.
 * equals treats two events as equal when all four fields match, and a null class name matches only
 * null.
 */
package io.branch.search;

import android.content.ContentValues;

import java.util.Objects;

public class AppUsageEvent implements ContentEntity {
  public final String packageName;

  public final long timestamp;

  /**
   * The event type.
   */
  public final long eventType;

  /**
   * The name of the activity.
   */
  public final String className;

  public AppUsageEvent(String packageName, long timestamp, long eventType, String className) {
    this.packageName = packageName;
    this.timestamp = timestamp;
    this.eventType = eventType;
    this.className = className;
  }

  @Override
  public EventTable getTable() {
    return EventTable.app_usage_events;
  }

  @Override
  public void writeTo(ContentValues map) {
    map.put("package_name", packageName);
    map.put("timestamp", timestamp);
    map.put("event_type", eventType);
    map.put("class_name", className);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The exact class is compared, so a subclass instance never equals an AppUsageEvent.
    if (obj == null || AppUsageEvent.class != obj.getClass()) {
      return false;
    }
    AppUsageEvent that = (AppUsageEvent) obj;
    return (timestamp == that.timestamp && eventType == that.eventType &&
            packageName.equals(that.packageName) && Objects.equals(className, that.className));
  }
}
