/*
 * Keeps the signed-in user, the selected platform event and some per-event registration values in
 * static fields backed by the default SharedPreferences, storing each value as Gson JSON or as a
 * primitive. Getters fill the in-memory field from preferences on first use, and setters update
 * memory and then write through with apply. setCurrentPlatformEvent also sends a local broadcast.
 * The QR code and LiveWave token are stored under keys built from the current event's Id, so they
 * must be written and read after the event is chosen. LogOut wipes preferences and memory, keeps a
 * non-default environment, and reinitializes the mobile app before routing to its startup screen.
 */
package com.pelvalia.thuzicore.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.messages.EventChangeNotification;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.User;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;

import logging.Logger;

/**
 * Static holder used to store and retrieve information about the current user
 * profile. This information is persisted by using GSON to store it to
 * SharedPreferences
 */
public final class CurrentUser {

    /**
     * Preference key that holds the user serialized as JSON; LogOut removes it along with every
     * other key.
     */
    private static final String PREF_CURRENT_USER = "com.pelvalia.common.current_user.current_user";

    /**
     * Global flag, not keyed by event, that every setCurrentQRCode call sets to true and only the
     * LogOut wipe clears.
     */
    private static final String PREF_HAS_REGISTERED = "hasRegistered";

    private static final String PREF_CURRENT_PLATFORM_EVENT = "com.pelvalia.common.current_user.platform_event";

    /**
     * Intent actions for local broadcasts; receivers filter on these exact strings, so renaming
     * one disconnects its listeners.
     */
    public static final String NOTIFICATION = "com.pelvalia.notification";
    public static final String COMPLETE_NOTIFICATION = "com.pelvalia.completenotification";
    public static final String PRELOAD_COMPLETE_NOTIFICATION = "com.pelvalia.preloadcompletenotification";
    public static final String ALLPRELOADS_COMPLETE_NOTIFICATION = "com.pelvalia.allpreloadscompletenotification";


    /**
     * In-memory copy of the persisted user; null means it has not been loaded yet or was cleared
     * by LogOut.
     */
    private static User _currentUser = null;

    private static PlatformEvent _currentPlatformEvent;
    /**
     * Holds only one step of history: setCurrentPlatformEvent shifts the current event here, and
     * revertToPreviousPlatformEvent copies it back without changing it.
     */
    private static PlatformEvent _previousPlatformEvent;

    /**
     * Kept only in memory, so it is false again after a process restart as well as after LogOut.
     */
    private static boolean registrationInProgress;

    private CurrentUser() {
    }

    /**
     * Set the current user and persist it using GSON
     */
    public static void setCurrentUser(User user) {
        // Memory is updated first so that getCurrentUser returns the new user at once, before the
        // asynchronous apply reaches disk.
        _currentUser = user;

        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        preferences
                .edit()
                .putString(PREF_CURRENT_USER, gson.toJson(user))
                .apply();
    }

    /**
     * Retrieve the current user from persisted storage
     */
    public static User getCurrentUser() {
        // Only the first call after startup or LogOut reads preferences; when nothing is stored,
        // the empty string parses to null and the read is repeated on the next call.
        if (_currentUser == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());

            Gson gson = new Gson();
            _currentUser = gson.fromJson(preferences.getString(PREF_CURRENT_USER, ""), User.class);
        }

        return _currentUser;
    }

    /**
     * Returns the platform's ANDROID_ID secure setting; MobileConfigApi sends it as the DeviceId
     * header on every config request.
     */
    public static String getDeviceId() {
        return Settings.Secure
                .getString(PelvaliaApplication.getCurrentApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void clearCache() {
        AppCache.clearCache();
    }

    //region Event Change Notifications
    public static void setCurrentPlatformEvent(PlatformEvent currentPlatformEvent) {
        // The old event is saved before it is overwritten so that one
        // revertToPreviousPlatformEvent call can restore it.
        _previousPlatformEvent = _currentPlatformEvent;

        _currentPlatformEvent = currentPlatformEvent;

        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        preferences
                .edit()
                .putString(PREF_CURRENT_PLATFORM_EVENT, gson.toJson(currentPlatformEvent))
                .apply();

        // Tells the app's listeners, by a local broadcast, that the event changed.
        publishEventChangeNotification(new EventChangeNotification(currentPlatformEvent));
    }



    public static void revertToPreviousPlatformEvent() {
        // Restores the event in memory and in preferences but sends no broadcast; the previous
        // field keeps its value, so a second call changes nothing further.
        _currentPlatformEvent = _previousPlatformEvent;

        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        preferences.edit()
                .putString(PREF_CURRENT_PLATFORM_EVENT, gson.toJson(_currentPlatformEvent))
                .apply();
    }

    /**
     * Receivers read the payload from the extra named by EventChangeNotification's fully qualified
     * class name and must parse it back from JSON.
     */
    private static void publishEventChangeNotification(EventChangeNotification notification) {
        Intent intent = new Intent(NOTIFICATION);

        Gson gson = new Gson();

        intent.putExtra(EventChangeNotification.class.getName(), gson.toJson(notification));

        LocalBroadcastManager.getInstance(PelvaliaApplication.getCurrentApplication()
                                                  .getApplicationContext()).sendBroadcast(intent);
    }

    public static void publishEventChangeCompleteNotification(EventChangeNotification notification) {
        Intent intent = new Intent(COMPLETE_NOTIFICATION);

        Gson gson = new Gson();

        intent.putExtra(EventChangeNotification.class.getName(), gson.toJson(notification));

        LocalBroadcastManager.getInstance(PelvaliaApplication.getCurrentApplication()
                .getApplicationContext()).sendBroadcast(intent);
    }

    public static void publishPreloadCompleteNotification(Class startingPoint) {
        Intent intent = new Intent(PRELOAD_COMPLETE_NOTIFICATION);
        // Carries only the simple class name without its package, so same-named classes in
        // different packages look alike to receivers.
        intent.putExtra("source", startingPoint.getSimpleName());

        LocalBroadcastManager.getInstance(PelvaliaApplication.getCurrentApplication()
                .getApplicationContext()).sendBroadcast(intent);
    }

    public static void publishAllPreloadsCompleteNotification() {
        Intent intent = new Intent(ALLPRELOADS_COMPLETE_NOTIFICATION);
        LocalBroadcastManager.getInstance(PelvaliaApplication.getCurrentApplication()
                .getApplicationContext()).sendBroadcast(intent);
    }

    @Nullable
    public static PlatformEvent getCurrentPlatformEvent() {
        if (_currentPlatformEvent == null) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
            Gson gson = new Gson();

            String serializedEvent = preferences.getString(PREF_CURRENT_PLATFORM_EVENT, "");

            // An empty stored string returns null without caching anything, so each call reads
            // preferences again until an event is set.
            if (TextUtils.isEmpty(serializedEvent)) {
                return null;
            }

            _currentPlatformEvent = gson.fromJson(serializedEvent, PlatformEvent.class);
        }

        return _currentPlatformEvent;
    }
    //endregion

    //region QR Code
    public static void setCurrentQRCode(String qrCode) {

        // Both keys are written in a single apply, so they reach preferences together; with no
        // event selected, the code goes to the shared fallback key.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        preferences.edit()
                .putString(getQrCodeKey(), qrCode)
                .putBoolean(PREF_HAS_REGISTERED, true)
                .apply();
    }

    public static String getCurrentQRCode() {
        // With no event selected it returns the empty string instead of reading the fallback key
        // that getQrCodeKey would build.
        if (getCurrentPlatformEvent() == null) {
            return "";
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        return preferences.getString(getQrCodeKey(), "");
    }
    //endregion

    //region LiveWaveToken
    public static void setCurrentLiveWaveToken(int liveWaveToken) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        preferences.edit()
                .putInt(getLiveWaveTokenKey(), liveWaveToken)
                .apply();
    }

    public static int getCurrentLiveWaveToken() {
        // Zero stands for no token, both here and as the preferences default when nothing was
        // saved for this event.
        if (getCurrentPlatformEvent() == null) {
            return 0;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        return preferences.getInt(getLiveWaveTokenKey(), 0);
    }
    //endregion

    //region Peristed Platform Event specific keys
    public static boolean getHasRegistered() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        return preferences.getBoolean(PREF_HAS_REGISTERED, false);
    }

    public static boolean regInProgress() {
        return registrationInProgress;
    }

    public static void setRegInProgress(boolean regInProgress) {
        registrationInProgress = regInProgress;
    }

    /**
     * Scopes the code by event: Id "E7" gives key "qr_codeE7", so switching events hides the
     * earlier code without deleting it; with no event, the error is logged and a shared fallback
     * key is used.
     */
    private static String getQrCodeKey() {
        PlatformEvent event = getCurrentPlatformEvent();
        if (event != null) {
            return "qr_code" + event.Id;
        } else {
            Logger.logError("QR code key requested with no platform event selected.");
        }
        return "qr_code_no_platform_event";
    }

    /**
     * Uses the same per-event scheme as getQrCodeKey: Id "E7" yields "live_wave_tokenE7", and with
     * no event the fallback key is used after the error is logged.
     */
    private static String getLiveWaveTokenKey() {
        PlatformEvent event = getCurrentPlatformEvent();
        if (event != null) {
            return "live_wave_token" + event.Id;
        } else {
            Logger.logError("LiveWave token key requested with no platform event selected.");
        }
        return "live_wave_token_no_platform_event";
    }
    //endregion

    public static boolean hasQRCode() {
        // True only when an event is selected and a non-empty code is stored under that event's
        // key.
        return !TextUtils.isEmpty(getCurrentQRCode());
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public static void LogOut(final Activity context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());
        // Read before the wipe because clear removes this key as well.
        String lastEnv = prefs.getString("Environment", "Prod");

        // Clear the Prefs file so that Preloads are executed as if for the first time.
        prefs.edit().clear().commit();
        _currentUser = null; // make sure the in-memory user profile reflects prefs
        _currentPlatformEvent = null; // Make sure the in-memory event reflects no event

        setRegInProgress(false);

        // Restore the current environment
        if (!lastEnv.equals("Prod")) {
            // Only a non-default value is written back, since a missing key already reads as
            // "Prod".
            prefs.edit().putString("Environment", lastEnv).apply();
        }

        AppCache.clearCache();

        try {
            // Now we need to go and check for mobile app changes
            MobileAppRepository.reinitializeMobileAppAsync(new TzCompletionStatusNotifier() {
                @Override
                public void onSuccess() {
                    PelvaliaApplication.getCurrentApplication().configureAppRouter();
                    // Runs only after the app is reinitialized and the router reconfigured, and
                    // sends the given activity to the app's "Startup" default route.
                    AppRouter.routeTo(context, MobileAppRepository.getMobileApp().getDefRoute("Startup"));
                }

                @Override
                public void onFailure(String error) {
                    // On failure the error is only logged and no routing happens, while the user
                    // and event state are already cleared.
                    Logger.logError(error);
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while starting the reinitialization; by then preferences
            // and caches are already cleared.
            Logger.logError(ex);
        }
    }

    /**
     * Returns the empty string rather than null when no event is selected.
     */
    public static String getCurrentPlatformEventId() {
        PlatformEvent platformEvent = getCurrentPlatformEvent();
        if (platformEvent != null) {
            return platformEvent.Id;
        }
        return "";
    }


}
