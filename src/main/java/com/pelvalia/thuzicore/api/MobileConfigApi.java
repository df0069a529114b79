/*
 * Builds requests to the configuration endpoint of one mobile app and passes the open connections
 * to AppCache, which returns or stores the content under a cache name. initialize must run first,
 * because it sets the base and app-specific URLs that every connection is built on. Most accessors
 * first contextualize both arguments, adding the selected event's Id to the query string and to
 * the cache name. The Singleton variants leave the URL unchanged. Each connection carries JSON
 * headers, the device id and the current QR code from CurrentUser.
 */
package com.pelvalia.thuzicore.api;

import android.content.Context;
import android.text.TextUtils;

import com.pelvalia.thuzicore.models.ApiHost;
import com.pelvalia.thuzicore.models.PlatformEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class MobileConfigApi {
    private static final int READ_TIMEOUT = 1000 * 60;
    private static final int CONNECTION_TIMEOUT = 1000 * 60;

    private static String _mobileAppId;
    private static String _apiBaseURL;
    private static String _apiURL;

    private static String _proxyIPAddress;
    private static int _proxyPort;

    /**
     * Example: base "h" and app id "A1" give base "h/" and API URL "h/api/config/MobileApp/A1/";
     * the trailing slash pairs with getConnection dropping a leading slash from request paths.
     */
    public static void initialize(Context context, ApiHost[] apiHosts, String mobileAppId) {
        ApiHostChooser.initialize(apiHosts);
        _mobileAppId = mobileAppId;
        _apiBaseURL = ApiHostChooser.getCurrentApiBaseUrl(context);
        if (!_apiBaseURL.endsWith(File.separator)) {
            _apiBaseURL = _apiBaseURL + File.separator;
        }
        _apiURL = _apiBaseURL + "api/config/MobileApp/" + _mobileAppId + "/";

        AppCache.initializeCache();
    }

    public static String getApiBaseURL() {
        return _apiBaseURL;
    }

    public static String getApiURL() {
        return _apiURL;
    }

    public static void useProxy(String proxyIP, int proxyPort) {
        MobileConfigApi._proxyIPAddress = proxyIP;
        MobileConfigApi._proxyPort = proxyPort;
    }

    public static String getMobileAppId() {
        return _mobileAppId;
    }

    public static InputStreamReader getItemReader(String mobileFileName, String version) throws IOException {
        mobileFileName = MobileConfigApi.contextualizeUrl(mobileFileName);
        version = contextualizePath(version);
        return new InputStreamReader(AppCache.getItemStream(getConnection(mobileFileName), version));
    }

    public static InputStreamReader getItemReaderSingleton(String mobileFileName, String version) throws IOException {
        // Prefixes only the app id to the cache name and adds no event parameters to the URL, so
        // the entry is shared across events: version "menu" becomes "A1_menu".
        version = MobileConfigApi.getMobileAppId() + "_" + version;
        return new InputStreamReader(AppCache.getItemStream(getConnection(mobileFileName), version));
    }

    public static InputStreamReader getItemReader_Live(String mobileFileName, String version) throws IOException {
        mobileFileName = MobileConfigApi.contextualizeUrl(mobileFileName);
        version = contextualizePath(version);
        return new InputStreamReader(AppCache.getItemStream_Live(getConnection(mobileFileName), version));
    }

    public static InputStreamReader getItemReader_LiveSingleton(String mobileFileName, String version) throws IOException {
        // Passes both arguments unchanged, with no app-id prefix on the cache name.
        return new InputStreamReader(AppCache.getItemStream_Live(getConnection(mobileFileName), version));
    }

    public static InputStreamReader getItemReader_SyncSingleton(String mobileFileName, String version) throws IOException {
        return new InputStreamReader(AppCache.getItemStream_Sync(getConnection(mobileFileName), version));
    }

    public static InputStream getItemStream(String mobileFileName, String version) throws IOException {
        mobileFileName = MobileConfigApi.contextualizeUrl(mobileFileName);
        version = contextualizePath(version);
        return AppCache.getItemStream(getConnection(mobileFileName), version);
    }

    public static void populateCache(String mobileFileName, String version) throws IOException {
        mobileFileName = MobileConfigApi.contextualizeUrl(mobileFileName);
        version = contextualizePath(version);
        AppCache.populateCache(getConnection(mobileFileName), version);
    }

    public static void populateCacheSingleton(String mobileFileName, String version) throws IOException {
        // Names the cache entry the same way as getItemReaderSingleton, by app id alone, and the
        // URL carries no event Id.
        version = MobileConfigApi.getMobileAppId() + "_" + version;
        AppCache.populateCache(getConnection(mobileFileName), version);
    }

    /**
     * Add the mobile app id as a prefix to the version, preceded by the current event id when an event is selected.
     */
    public static String contextualizePath(String version) {
        // Example with app id "A1": version "menu" and event Id "E7" give "A1_E7_menu", and
        // version "_menu" gives the same result because the underscore is added only when missing;
        // with no event the result is "A1_menu".
        PlatformEvent platformEvent = CurrentUser.getCurrentPlatformEvent();
        if (platformEvent != null) {
            if (!version.startsWith("_")) {
                version = "_" + version;
            }
            version = platformEvent.Id + version;
        }
        version = MobileConfigApi.getMobileAppId() + "_" + version;
        
        return version;
    }

    public static String contextualizeUrl(String mobileFileName) {
        PlatformEvent platformEvent = CurrentUser.getCurrentPlatformEvent();

        int appVersionCode = 1;
        String appVersionName = "1.0.81";
        // The code is appended to the name as text, so the version sent is "1.0.811".
        appVersionName = appVersionName + appVersionCode;

        // With no event selected, the name is returned untouched.
        if (platformEvent != null) {

            // Chooses the separator so that existing query parameters are kept: "menu" becomes
            // "menu?eventId=E7&appVersion=1.0.811", while "menu?a=1" gets "&eventId=..." appended.
            if (mobileFileName.contains("?")) {
                mobileFileName = mobileFileName + "&eventId=" + platformEvent.Id + "&appVersion=" + appVersionName;
            } else {
                mobileFileName = mobileFileName + "?eventId=" + platformEvent.Id + "&appVersion=" + appVersionName;
            }
        }

        return mobileFileName;
    }

    /**
     * Creates an HttpURLConnection used for making web requests. This sets all of the common headers needed for interaction with the
     * Pelvalia API.
     *
     * @param url The url of the requested content...Ex: /F7454ABC/mobile_file/MENU_DATA
     * @return HttpURLConnection containing the default connection information for all web requests.
     * @throws IOException
     */
    private static HttpURLConnection getConnection(String url) throws IOException {
        // Removes one leading slash, since _apiURL already ends in one.
        if (url.startsWith(File.separator)) {
            url = url.substring(1);
        }

        // Only relative paths work here, because an absolute address would be appended to the API
        // URL instead of replacing it.
        URL requestUrl = new URL(_apiURL + url);
        requestUrl = HttpHelper.encodeURL(requestUrl);
        HttpURLConnection conn;
        if (TextUtils.isEmpty(_proxyIPAddress)) {
            conn = (HttpURLConnection) requestUrl.openConnection();
        } else {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(_proxyIPAddress, _proxyPort));
            conn = (HttpURLConnection) requestUrl.openConnection(proxy);
        }

        conn.setReadTimeout(READ_TIMEOUT);
        conn.setConnectTimeout(CONNECTION_TIMEOUT);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("Pelvalia-OS", "Android");
        // Both values are read from CurrentUser on every request; the QR header is the empty
        // string when no event is selected.
        conn.setRequestProperty("DeviceId", CurrentUser.getDeviceId());
        conn.setRequestProperty("Pelvalia-QR", CurrentUser.getCurrentQRCode());

        return conn;
    }
}
