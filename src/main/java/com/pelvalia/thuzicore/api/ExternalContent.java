package com.pelvalia.thuzicore.api;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ExternalContent {
    /**
     * Both timeouts are 60,000 ms, one minute each.
     */
    private static final int READ_TIMEOUT = 1000 * 60;
    private static final int CONNECTION_TIMEOUT = 1000 * 60;

    private static String _proxyIPAddress;
    private static int _proxyPort;

    /*
        Class Methods
     */
    public static InputStream getItemStream(URL url, String fileName) throws IOException {
        return AppCache.getItemStream(getConnection(url), fileName);
    }

    public static String getAbsolutePath(String fileName) {
        return AppCache.getCachePath(fileName);
    }

    /**
     * Downloads the content into the cache file; AppCache.populateCache writes only JSON paths, and
     * this content is media.
     */
    public static void populateCache(URL url, String fileName) throws IOException {
        AppCache.writeStreamToFile(getConnection(url).getInputStream(), getAbsolutePath(fileName));
    }

    /**
     * Sets the proxy service to use for reading the file from MediaServer.
     *
     * @param proxyIP   The IP address that will act as the proxy web server.
     * @param proxyPort The port used by the proxy web server.
     */
    public static void useProxy(String proxyIP, int proxyPort) {
        ExternalContent._proxyIPAddress = proxyIP;
        ExternalContent._proxyPort = proxyPort;
    }

    /**
     * Creates an HttpURLConnection used for making web requests, going through the proxy if one is set
     * and applying the read and connect timeouts.
     *
     * @param requestUrl The url of the requested content.
     * @return HttpURLConnection containing the default connection information for all web requests.
     * @throws IOException
     */
    private static HttpURLConnection getConnection(URL requestUrl) throws IOException {
        // The URL is encoded before opening so the connection sees the encoded form.
        requestUrl = HttpHelper.encodeURL(requestUrl);
        HttpURLConnection conn;
        // An empty or unset proxy address means a direct connection; the port is only used when an
        // address is set.
        if (TextUtils.isEmpty(_proxyIPAddress)) {
            conn = (HttpURLConnection) requestUrl.openConnection();
        } else {
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                                    new InetSocketAddress(_proxyIPAddress, _proxyPort));
            conn = (HttpURLConnection) requestUrl.openConnection(proxy);
        }

        conn.setReadTimeout(READ_TIMEOUT);
        conn.setConnectTimeout(CONNECTION_TIMEOUT);

        return conn;
    }
}
