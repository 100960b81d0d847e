/*
 * Event name strings for analytics calls, grouped by purchase, menu navigation and ad display.
 */
package com.pridevel.mmaanalyticslibrary;

public class AnalyticsEventManager {

    public static final String EVENT_PURCHASE_PUSHED = "Purchase pushed";
    public static final String EVENT_PURCHASE_SUCCESS = "Purchase success";

    public static final String EVENT_MENU_PUSHED = "Menu";
    public static final String EVENT_EXIT_PUSHED = "Exit";

    public static final String EVENT_AD_SHOWED = "Ad Showed";
}
