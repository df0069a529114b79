/*
 * Builds JSON HTTP connections to a per-app mobile services endpoint and runs GET and POST calls
 * over them. initialize must run before any request, because it sets the static base URL that
 * getConnectionWithHeader joins with each item path. useProxy can set a static proxy that later
 * connections go through. Every public call opens its connection through getConnection or
 * getConnectionWithHeader, which add timeouts, JSON content headers and device identity headers.
 * postToApi and getFromApi return the response body as one string on success and an empty string
 * on failure, logging the error body or exception instead of throwing.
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

public class MobileServicesApi {
	/**
	 * Both timeouts are in milliseconds, so connecting and reading may each take up to 60 seconds
	 * before an exception ends the call.
	 */
	private static final int CONNECTION_TIMEOUT = 60000;
	private static final int READ_TIMEOUT = 60000;
	/**
	 * Set by initialize; every request URL is this prefix followed by the item path.
	 */
	private static String _apiURL;
	/**
	 * When null or empty, connections open directly; otherwise they go through an HTTP proxy at
	 * this address and _proxyPort.
	 */
	private static String _proxyIPAddress;
	private static int _proxyPort;

	public MobileServicesApi() {}

	public static void initialize(String apiBaseURL, String mobileAppId)
	{
		String mobileServicesApiURL = apiBaseURL;
		if (!mobileServicesApiURL.endsWith(File.separator))
			mobileServicesApiURL += File.separator;

		_apiURL = mobileServicesApiURL + "api/services/MobileApp/" + mobileAppId + "/";
		AppCache.initializeCache();
	}

	/**
	 * Only connections opened after this call use the new values; passing an empty address makes
	 * later connections direct again.
	 */
	public static void useProxy(String proxyIPAddress, int proxyPort)
	{
		_proxyIPAddress = proxyIPAddress;
		_proxyPort = proxyPort;
	}

	public static InputStreamReader getItemReader(String item, String cacheKey)  throws IOException
	{
		// An IOException from opening the connection propagates to the caller, who owns the
		// returned reader and must close it.
		return new InputStreamReader(AppCache.getItemStream(getConnection(item), cacheKey));
	}

	public static String getWithoutCache(String item)
	{
		try {
			// Only an IOException is caught; it is logged and collapsed to an empty string, so
			// callers cannot tell a failure from an empty body.
			return AppCache.getWithoutCache(getConnection(item));
		}
		catch (IOException e) {
			Logger.logError(e);
		}
		return "";
	}


	@NonNull
	public static String postToApi(String item, String args) {
		return postToApi(item, args, true);
	}

	@NonNull
	public static String postToApi(String item, String args, boolean shouldLog) {
		String errorMessage;
		// A null body is treated as empty, so Content-Length is 0 and nothing is written.
		if (args == null) args = "";
		try {
			HttpURLConnection connection = MobileServicesApi.getConnection(item);
			connection.setDoOutput(true);
			// The length counts UTF-8 bytes, not chars; e.g. "é" is 1 char but 2 bytes.
			connection.setRequestProperty("Content-Length", Integer.toString(args.getBytes("UTF-8").length));
			// For an empty body the output stream is never opened; the request is sent when
			// getResponseCode is called.
			if (args.length() > 0)
			{
				OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
				writer.write(args);
				writer.flush();
				writer.close();
			}
			// 201, 200 and 204 count as success; a 204 has no body, so the result is an empty
			// string.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_CREATED || connection.getResponseCode() == HttpURLConnection.HTTP_OK || connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
				BufferedReader inputReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				StringBuilder inputBuilder = new StringBuilder();
				String inputLine;
				while ((inputLine = inputReader.readLine()) != null) {
					// readLine strips line terminators, so a multi-line response comes back joined
					// with no newlines.
					inputBuilder.append(inputLine);
				}
				inputReader.close();
				return inputBuilder.toString();
			}
			//read the error stream
			try {
				// getErrorStream returns null when the server sent no error body; the exception
				// this causes is caught below and replaced by a placeholder message.
				BufferedReader errorReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				StringBuilder errorBuilder = new StringBuilder();
				String errorLine;
				while ((errorLine = errorReader.readLine()) != null) {
					errorBuilder.append(errorLine);
				}
				errorReader.close();
				errorMessage = errorBuilder.toString();
			}
			catch (Exception e)
			{
				errorMessage = "<Unable to retrieve error message>";
			}

			// With shouldLog false, an HTTP failure is still logged, through the two-argument
			// logError with a fixed tag, but exceptions caught below are not logged at all.
			if (shouldLog)
				Logger.logError(String.format("postToApi failed. Response code = %s, Error message = %s.", connection.getResponseMessage(), errorMessage));
			else
				Logger.logError("Pelvalia", String.format("postToApi failed. Response code = %s, Error message = %s.", connection.getResponseMessage(), errorMessage));
		}
		catch (Exception e) {
			if (shouldLog)
				Logger.logError(e);
		}
		return "";
	}

	/**
	 * Sends a file as the raw request body with an image/jpeg type, replacing the JSON type set by
	 * getConnection; the outcome is only logged, never returned.
	 */
	public static void postFileContentsToApi(String item, String filePath) {
		try {
			HttpURLConnection connection = MobileServicesApi.getConnection(item);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "image/jpeg");
			File file = new File(filePath);
			FileInputStream inputStream = new FileInputStream(file);
			// Each chunk is sized by available() and capped at 1 MiB; e.g. a 2.5 MiB file is sent
			// as chunks of 1, 1 and 0.5 MiB, and an empty file gives a zero-length buffer, so
			// nothing is written.
			int bytesAvailable = inputStream.available();
			final int maxBufferSize = 1024 * 1024;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] buffer = new byte[bufferSize];

			// read file and stream it to the connection
			int bytesRead = inputStream.read(buffer, 0, bufferSize);
			DataOutputStream dstream = new DataOutputStream(connection.getOutputStream());
			while (bytesRead > 0) {
				dstream.write(buffer, 0, bufferSize);
				bytesAvailable = inputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				bytesRead = inputStream.read(buffer, 0, bufferSize);
			}
			inputStream.close();

			dstream.flush();
			dstream.close();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_CREATED || connection.getResponseCode() == HttpURLConnection.HTTP_OK || connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
				return;
			}
			//read the error stream
			String errorMessage;
			try {
				BufferedReader errorReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
				StringBuilder errorBuilder = new StringBuilder();
				String errorLine;
				while ((errorLine = errorReader.readLine()) != null) {
					errorBuilder.append(errorLine);
				}
				errorReader.close();
				errorMessage = errorBuilder.toString();
			}
			catch (Exception e)
			{
				errorMessage = "<Unable to retrieve error message>";
			}

			Logger.logError(String.format("postToApi failed. Response code = %s, Error message = %s.", connection.getResponseMessage(), errorMessage));
		}
		catch (IOException e)
		{
			Logger.logError(e);
		}
	}

	private static HttpURLConnection getConnection(String item) throws IOException
	{
		return getConnectionWithHeader(false,item);
	}

	private static HttpURLConnection getConnectionWithHeader(Boolean shouldIncludeHeader, String item) throws IOException
	{
		// A leading separator is dropped because _apiURL already ends with one, so "/items" and
		// "items" map to the same URL.
		if (item.startsWith(File.separator)) item = item.substring(1);
		URL url = HttpHelper.encodeURL(new URL(_apiURL + item));
		HttpURLConnection httpURLConnection;
		if (TextUtils.isEmpty(_proxyIPAddress))
			httpURLConnection = (HttpURLConnection) url.openConnection();
		else
			httpURLConnection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(_proxyIPAddress, _proxyPort)));

		httpURLConnection.setReadTimeout(READ_TIMEOUT);
		httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);

		// Every connection starts as JSON; callers sending other bodies override Content-Type
		// afterwards, as postFileContentsToApi does.
		httpURLConnection.setRequestProperty("Content-Type","application/json");
		httpURLConnection.setRequestProperty("Accept","application/json");
		// Identity values are read from CurrentUser each time a connection is built, so a change
		// takes effect on the next request.
		httpURLConnection.setRequestProperty("DeviceId", CurrentUser.getDeviceId());
		httpURLConnection.setRequestProperty("Pelvalia-QR", CurrentUser.getCurrentQRCode());
		httpURLConnection.setRequestProperty("Pelvalia-OS", "Android");

		return httpURLConnection;
	}

	@NonNull
	public static String getFromApi(Boolean shouldIncludeHeader, String item, boolean shouldLog) {
		String errorMessage;
		try {
			HttpURLConnection connection = MobileServicesApi.getConnectionWithHeader(shouldIncludeHeader, item);
			connection.setDoInput(true);
			// Only 200 and 201 count as success here; unlike the POST path, a 204 is logged as a
			// failure and returns an empty string.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_CREATED || connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader inputReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				StringBuilder inputBuilder = new StringBuilder();
				String inputLine;
				while ((inputLine = inputReader.readLine()) != null) {
					inputBuilder.append(inputLine);
				}
				inputReader.close();
				return inputBuilder.toString();
			}
			else {
				//read the error stream
				try {
					BufferedReader errorReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
					StringBuilder errorBuilder = new StringBuilder();
					String errorLine;
					while ((errorLine = errorReader.readLine()) != null) {
						errorBuilder.append(errorLine);
					}
					errorReader.close();
					errorMessage = errorBuilder.toString();
				}
				catch (Exception e)
				{
					errorMessage = "<Unable to retrieve error message>";
				}

				if (shouldLog)
					Logger.logError(String.format("postToApi failed. Response code = %s, Error message = %s.", connection.getResponseMessage(), errorMessage));
				else
					Logger.logError("Pelvalia", String.format("postToApi failed. Response code = %s, Error message = %s.", connection.getResponseMessage(), errorMessage));
			}
		}
		catch (Exception e) {
			if (shouldLog)
				Logger.logError(e);
		}
		return "";
	}
}
