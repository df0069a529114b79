/*
 * Reads available() bytes from the stream, decodes them as UTF-8 and parses them into a static
 * JSONObject that getConfigObject returns; read or parse errors are printed, and config keeps its
 * previous value.
 */
package com.pelvalia.livewaveacoustic;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

public class configurationPlistObject {
	static JSONObject config;
	static Context context;

	static void parseConfig(InputStream is) {
		try {
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String json = new String(buffer, "UTF-8");
			config = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static JSONObject getConfigObject() {
		return config;
	}

	public static void loadConfigObject(Context appContext, InputStream is) {
		context = appContext;
		parseConfig(is);
	}

}
