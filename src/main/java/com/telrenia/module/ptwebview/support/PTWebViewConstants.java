/*
 * String constants used as keys by the web view module, grouped by prefix into data keys, settings
 * keys, and the field names and type value of JSON messages.
 */
package com.telrenia.module.ptwebview.support;

public class PTWebViewConstants {

    public static final String DATA_URL = "data.url";
    public static final String DATA_INITIAL_DATA = "data.initialData";

    public static final String SETTINGS_CUSTOM_NAV_BAR = "settings.customNavBar";
    public static final String SETTINGS_NO_NAV_BAR = "settings.noNavBar";
    public static final String SETTINGS_NAV_BAR_TITLE = "settings.navBarTitle";
    public static final String SETTINGS_NAV_BAR_COLOR = "settings.navBarColor";

    public static final String JS_TYPE_PARAM = "Type";
    public static final String JS_TYPE_VALUE_DATA = "PTData";
    public static final String JS_DATA = "Data";
    public static final String JS_QRCODE = "QrCode";

}
