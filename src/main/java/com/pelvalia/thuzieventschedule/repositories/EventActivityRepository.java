/*
 * Loads the event's activities from the mobile configuration service on a background thread. It
 * also keeps the user's chosen activity keys in default shared preferences, under a name built
 * from the current platform event, so each event has its own set. A nested Gson deserializer turns
 * the feed's UTC date text into Date values.
 */
package com.pelvalia.thuzieventschedule.repositories;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzieventschedule.models.EventActivity;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivityDAO;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import logging.Logger;

public class EventActivityRepository {

    public EventActivityRepository() {

    }

    /**
     * Returns a copy because the set that SharedPreferences hands back must not be modified, so
     * callers can change the copy freely and pass it to persistMyEventActivityKeys.
     */
    public static Set<String> getMyEventActivityKeys() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication());

        String key = getMyEventsKey();
        return new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
    }

    public static void persistMyEventActivityKeys(Set<String> myEventKeys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication()).edit();
        String key = getMyEventsKey();
        // commit writes synchronously on the calling thread, and the set passed in replaces the
        // whole set stored under the key.
        editor.putStringSet(key, myEventKeys).commit();
    }

    /**
     * Builds the preference name by appending the current event id to myEvents, so event id 42
     * gives myEvents42. With no current event, every caller shares the myEventsInvalid key.
     */
    private static String getMyEventsKey() {
        String key = "myEvents";

        PlatformEvent event = CurrentUser.getCurrentPlatformEvent();

        if (event != null) {
            key = key + event.Id;
        } else {
            Logger.logError("Event key not set before loading MyEvents.");
            key += "Invalid";
        }

        return key;
    }

    /**
     * Runs on a new background thread, and the listener is called on that thread rather than the
     * UI thread. On an IOException or an unparsable answer the listener still receives an empty
     * list.
     */
    public static void getEventActivitiesAsync(final EventScheduleActivityDAO.EventScheduleActivityDAOListener listener) {
        Thread getEventActivitiesThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<EventActivity> eventActivities = Collections.emptyList();
                try {
                    eventActivities = getEventActivityList();
                } catch (IOException | JsonParseException ex) {
                    Logger.logError(ex);
                }

                if (listener != null)
                    listener.onDataLoaded(eventActivities);
            }
        });

        getEventActivitiesThread.start();
    }

    /**
     * Reads the EventActivity/GetEventActivities path through MobileConfigApi, naming
     * eventactivity.json as its local cache, and lets read errors propagate to the caller.
     */
    private static List<EventActivity> getEventActivityList() throws IOException {
        InputStreamReader json = MobileConfigApi.getItemReader_Live("EventActivity/GetEventActivities", "eventactivity.json");

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = gsonBuilder.create();

        EventActivity[] activities = gson.fromJson(json, EventActivity[].class);
        json.close();

        return Arrays.asList(activities);
    }

    /**
     * Parses text in the yyyy-MM-dd'T'HH:mm:ss'Z' form as a GMT time. Anything else, such as a
     * value with fractional seconds, is logged and yields null instead of aborting the whole
     * array.
     */
    public static class DateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String dateString = json.getAsString();
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe,
            // and setTimeZone makes the trailing Z mean GMT rather than the device's zone.
            SimpleDateFormat UTCFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            UTCFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date result = null;
            try {
                result = UTCFormat.parse(dateString);
            } catch (Exception e) {
                Logger.logError(e);
            }
            return result;
        }
    }
}
