package com.pelvalia.thuzicore.messages;

import com.pelvalia.thuzicore.models.PlatformEvent;

/**
 * Published when the current platform event changes.
 */
public class EventChangeNotification {
    public PlatformEvent PlatformEvent;

    /**
     * Stores the given event reference as is; no copy is made.
     */
    public EventChangeNotification(PlatformEvent platformEvent) {
        PlatformEvent = platformEvent;
    }
}
