package com.pelvalia.thuzicore.models;

/**
 * The event's "ListItemTemplate"; nothing in the app reads its content yet.
 */
public class PlatformEventListItem {
}
