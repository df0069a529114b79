/*
 * String keys under which badge screens pass and read their intent extras.
 */
package com.telrenia.module.ptbadges.support;

public class PTBadgesConstants {
    //keys for intent data extras
    public static final String DATA_PLATFORM_CONFIG_ID = "data.badgeId";
    public static final String DATA_PLATFORM_EVENT_ID = "data.eventId";

    public static final String DATA_COLUMNS = "data.cols";
}
