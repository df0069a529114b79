/*
 * Chooses which API host the app talks to: initialize stores the host list, the selected name is
 * kept in default shared preferences with the first host as fallback, and setNewApiHost saves a
 * new name, logs out and finishes the activity. initialize must run before any other method, and
 * the list must not be empty.
 */
package com.pelvalia.thuzicore.api;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.models.ApiHost;

public class ApiHostChooser {
    private static final String HOST_PREF = "PelvaliaApiHost";
    private static ApiHost[] _Hosts;

    public static void initialize(ApiHost[] hosts) {
        _Hosts = hosts;
    }

    public static String getCurrentApiHostName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(HOST_PREF, _Hosts[0].Name);
    }

    /**
     * Cycles to the host after the given one, wrapping past the end; e.g. with hosts A, B, C, "C"
     * gives A, and an unknown name also gives A.
     */
    public static String getNextApiHostName(Context context, String existingHostName) {
        for (int i = 0; i < _Hosts.length; i++) {
            if (existingHostName.equals(_Hosts[i].Name)) {
                if (i == _Hosts.length - 1) {
                    i = -1;
                }

                return _Hosts[i + 1].Name;
            }
        }
        return _Hosts[0].Name;
    }

    public static String getCurrentApiBaseUrl(Context context) {
        String currentApiHostName = getCurrentApiHostName(context);
        for (ApiHost host : _Hosts) {
            if (currentApiHostName.equals(host.Name))
                return host.BaseUrl;
        }
        return _Hosts[0].BaseUrl;
    }

    public static void setNewApiHost(Activity activity, String hostName) {
        Context context = PelvaliaApplication.getCurrentApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(HOST_PREF, hostName).apply();
        CurrentUser.LogOut(activity);
        activity.finish();
    }
}
