/*
 * Message describing what triggered hiding, through four final boolean flags and one mutable
 * accessibility flag. The four-argument constructor sets the triggers and turns the announcement
 * flag on; the five-argument one chains to it and then replaces that flag. Receivers read the
 * public fields directly.
 */
package com.miui.home.recents.messages;

public class HideRecentsEvent {
    /**
     * Left non-final so it can be overwritten after the chained constructor; receivers may also
     * change it.
     */
    public boolean mIsAnnounceForAccessibility;
    public final boolean mTriggeredFromAltTab;
    public final boolean mTriggeredFromFsGesture;
    public final boolean mTriggeredFromHomeKey;
    public final boolean mTriggeredFromScroll;

    public HideRecentsEvent(boolean triggeredFromAltTab, boolean triggeredFromHomeKey,
                            boolean triggeredFromFsGesture, boolean triggeredFromScroll) {
        this.mTriggeredFromAltTab = triggeredFromAltTab;
        this.mTriggeredFromHomeKey = triggeredFromHomeKey;
        this.mTriggeredFromFsGesture = triggeredFromFsGesture;
        this.mTriggeredFromScroll = triggeredFromScroll;
        // Default is true, so callers using this constructor always request the announcement.
        this.mIsAnnounceForAccessibility = true;
    }

    public HideRecentsEvent(boolean triggeredFromAltTab, boolean triggeredFromHomeKey,
                            boolean triggeredFromFsGesture, boolean triggeredFromScroll,
                            boolean IsAnnounceForAccessibility) {
        // Chaining first sets the flag to true, and the next line then overwrites it with the
        // caller's value.
        this(triggeredFromAltTab, triggeredFromHomeKey, triggeredFromFsGesture, triggeredFromScroll);
        this.mIsAnnounceForAccessibility = IsAnnounceForAccessibility;
    }
}
