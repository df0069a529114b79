/*
 * Plain public fields with no logic; AppEventArgs holds string key/value arguments beside the
 * type, name and ids.
 */
package com.pelvalia.thuzicore.models;

import java.util.HashMap;

/**
 * Body of the AppEvent/Log post.
 */
public class AppEventLog {
    public String AppEventType;
    public String AppEventName;
    public HashMap<String, String> AppEventArgs;
    public String DeviceId;
    public String PlatformEventId;
}
