/*
 * Sends JSON bodies and file uploads to the services endpoint of one mobile app, and fetches
 * responses either through AppCache or directly. initialize builds the base URL. Every request
 * goes through getConnection, which joins a relative path to that URL, applies the optional proxy
 * and the timeouts, and sets JSON headers. Failures are logged rather than thrown: the
 * string-returning methods give the empty string and the file upload returns nothing. The proxy
 * settings are this class's own static fields, so they are set separately from the config API's.
 */
package com.pelvalia.thuzicore.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import logging.Logger;

public class MobileMessagingApi extends MobileServicesApi {

    /**
     * Both timeouts are 60,000 ms, which is one minute each.
     */
    private static final int READ_TIMEOUT = 1000 * 60;
    private static final int CONNECTION_TIMEOUT = 1000 * 60;

    private static String _apiURL;

    private static String _proxyIPAddress;
    private static int _proxyPort;

    /**
     * Must run before any request, since getConnection prefixes every path with _apiURL; for
     * example, "h" and "A1" give "h/api/services/MobileApp/A1/".
     */
    public static void initialize(String apiUrl, String mobileAppId) {
        if (!apiUrl.endsWith(File.separator)) {
            apiUrl = apiUrl + File.separator;
        }

        _apiURL = apiUrl + "api/services/MobileApp/" + mobileAppId + "/";
    }

    /**
     * Sets the proxy service to use for reading the file from MediaServer.
     *
     * @param proxyIP   The IP address that will act as the proxy web server.
     * @param proxyPort The port used by the proxy web server.
     */
    public static void useProxy(String proxyIP, int proxyPort) {
        MobileMessagingApi._proxyIPAddress = proxyIP;
        MobileMessagingApi._proxyPort = proxyPort;
    }

    public static InputStreamReader getItemReader(String mobileFileName, String version) throws IOException {
        return new InputStreamReader(AppCache.getItemStream(getConnection(mobileFileName), version));
    }

    public static String getWithoutCache(String apiUrl) {
        try {
            // Returns the response as AppCache reads it, without caching; an IOException is logged
            // and turned into the empty string.
            return AppCache.getWithoutCache(getConnection(apiUrl));
        } catch (IOException e) {
            Logger.logError(e);
            return "";
        }
    }

    @NonNull
    public static String postToApi(String apiUrl, String jsonContent) {
        // This overload logs both HTTP failures and thrown exceptions.
        return postToApi(apiUrl, jsonContent, true);
    }

    @NonNull
    public static String postToApi(String apiUrl, String jsonContent, boolean logExceptionMessages) {
        // A null body is treated as empty, which sends Content-Length 0 and skips opening the
        // output stream.
        if (jsonContent == null) jsonContent = "";
        try {
            HttpURLConnection conn = getConnection(apiUrl);
            conn.setDoOutput(true);

            // set json to output stream
            // Content-Length is the UTF-8 byte count, not the character count.
            conn.setRequestProperty("Content-Length", Integer.toString(jsonContent.getBytes("UTF-8").length));

            // With empty content nothing is written, so the request goes out with no body once the
            // response code is first read.
            if (jsonContent.length() > 0) {
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(jsonContent);
                wr.flush();
                wr.close();
            }

            // Treats 200, 201 and 204 as success; a 204 normally carries no body, so its result is
            // the empty string, the same as a failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_CREATED
                    || conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined without separators, so newlines in the response are dropped.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } else {
                String message;
                try {
                    // When the error stream is absent the read throws, and the placeholder message
                    // is used instead.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    message = sb.toString();
                } catch (Exception e) {
                    message = "<Unable to retrieve error message>";
                }

                // Passing false still logs HTTP failures, under the "Pelvalia" tag, but suppresses
                // logging of thrown exceptions.
                if (logExceptionMessages) {
                    Logger.logError(String.format("postToApi failed. Response code = %s, Error message = %s.", conn.getResponseMessage(), message));
                } else {
                    Logger.logError("Pelvalia", String.format("postToApi failed. Response code = %s, Error message = %s.", conn.getResponseMessage(), message));
                }
                return "";
            }
        } catch (Exception e) {
            // With logging off, exceptions such as connection timeouts return the empty string
            // silently.
            if (logExceptionMessages) {
                Logger.logError(e);
            }
        }

        return "";
    }

    /**
     * Post the contents of a file to the given url.
     *
     * @param apiUrl   API call we're making
     * @param filePath Absolute path of file we're going to send
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void postFileContentsToApi(String apiUrl, String filePath) {
        try {
            HttpURLConnection conn = getConnection(apiUrl);
            conn.setDoOutput(true);

            // Replaces the JSON Content-Type that getConnection set, so the upload is declared as
            // a JPEG image.
            conn.setRequestProperty("Content-Type", "image/jpeg");


            // Caps each chunk at 1024 × 1024 = 1,048,576 bytes, so memory use stays bounded for
            // large files.
            int maxBufferSize = 1024 * 1024;

            FileInputStream fileInputStream = new FileInputStream(new File(filePath));

            // Sizes the buffer from the bytes still unread; an empty file gives a zero-length
            // buffer, the first read returns 0 and nothing is written.
            int bytesAvailable = fileInputStream.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // read the first chunk of the file
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            // now write out the file
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bufferSize);
                // Each pass sizes the next read as the smaller of the remaining bytes and the cap,
                // and the loop ends when nothing is left.
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            fileInputStream.close();
            outputStream.flush();
            outputStream.close();

            // Success needs no action; only other response codes are read and logged.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_CREATED
                    || conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {

            } else {
                String message;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    message = sb.toString();
                } catch (Exception e) {
                    message = "<Unable to retrieve error message>";
                }

                // Unlike postToApi there is no option to silence this log, and the caller gets no
                // result either way.
                Logger.logError(String.format("postToApi failed. Response code = %s, Error message = %s.", conn.getResponseMessage(), message));
            }
        } catch (IOException e) {
            // Only IOException is caught here, so other exceptions reach the caller.
            Logger.logError(e);
        }
    }

    private static HttpURLConnection getConnection(String url) throws IOException {
        // Drops one leading slash because _apiURL ends in one.
        if (url.startsWith(File.separator)) {
            url = url.substring(1);
        }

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
        // Every request defaults to JSON; postFileContentsToApi replaces the Content-Type
        // afterward.
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");

        return conn;
    }

}
