/*
 * Reads the platform event list from platformevent.json through MobileConfigApi and finds events
 * by id. Each read builds a Gson instance with PlatformCustomDeserializer. That deserializer turns
 * one JSON object into a PlatformEvent, or returns null instead of throwing when a required field
 * is missing or malformed, and both lookups skip such null entries. refreshCacheAsync refills the
 * cached file on a background thread and is started by MobileAppRepository.initializeMobileApp.
 */
package com.pelvalia.thuzicore.repositories;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.interfaces.TzConsumer;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.PlatformEventListItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import logging.Logger;

public class PlatformEventRepository {

    /**
     * Searches the list from getPlatformEventList on a new thread. It calls the callback once, on
     * that thread, with the first event whose Id matches ignoring case. When nothing matches or
     * reading fails, the callback is never called.
     */
    public static void getPlatformEvent(final String platformEventId, final TzConsumer<PlatformEvent> callback) {
        try {
            Thread thread = new Thread(new Runnable() {
                public void run() {

                    try {

                        for (PlatformEvent pEvent : getPlatformEventList())
                        {
                            if (pEvent != null && pEvent.Id.equalsIgnoreCase(platformEventId)) {
                                callback.accept(pEvent);
                                break;
                            }
                        }

                    } catch (IOException ex) {Logger.logError(ex);}
                }
            });
            thread.start();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Blocking lookup over the list read with getItemReaderSingleton. Any failure is logged and
     * gives null, the same result as no match.
     */
    public static PlatformEvent getPlatformEventSync(final String platformEventId) {

        PlatformEvent thisEvent = null;
        try {
            InputStreamReader peJsonList = MobileConfigApi.getItemReaderSingleton("PlatformEvent" , "platformevent.json");

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(PlatformEvent.class, new PlatformCustomDeserializer())
                    .create();

            // Gson needs the generic element type at runtime to build PlatformEvent objects, and
            // the TypeToken subclass captures it.
            final java.lang.reflect.Type collType = new TypeToken<Collection<PlatformEvent>>() {}.getType();

            List<PlatformEvent> list = gson.fromJson(peJsonList, collType);

            peJsonList.close();

            for (PlatformEvent pEvent : list) {
                if (pEvent != null && pEvent.Id.equalsIgnoreCase(platformEventId)) {
                    thisEvent = pEvent;
                    break;
                }
            }

        } catch (Exception ex) {Logger.logError(ex);}

        return thisEvent;

    }

    static void refreshCacheAsync(){
        try {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        MobileConfigApi.populateCacheSingleton("PlatformEvent" , "platformevent.json");
                    } catch (IOException ex) {
                        Logger.logError(ex);
                    }
                }
            });
            t.start();

        }catch (Exception ex){Logger.logError(ex);}
    }

    /**
     * Reads through getItemReader_LiveSingleton, unlike getPlatformEventSync, and lets an
     * IOException reach the caller.
     */
    private static List<PlatformEvent> getPlatformEventList() throws IOException {

        InputStreamReader peJsonList = MobileConfigApi.getItemReader_LiveSingleton("PlatformEvent" , "platformevent.json");

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(PlatformEvent.class, new PlatformCustomDeserializer())
                .create();
        final java.lang.reflect.Type collType = new TypeToken<Collection<PlatformEvent>>() {}.getType();

        List<PlatformEvent> retval = gson.fromJson(peJsonList, collType);
        peJsonList.close();

        return retval;
    }



    public static class PlatformCustomDeserializer implements JsonDeserializer<PlatformEvent> {

        private DateFormat offsetDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        private DateFormat gmtDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        @Override
        public PlatformEvent deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            try {

                // Id, Name, Active, Description and BadgeAppId are each read in their own try and
                // keep their empty-string or false defaults when missing. The time zones, dates,
                // UseAutoRegistration and ListItemTemplate have no such guard, so a problem with
                // any of them ends in the outer catch.
                final JsonObject jsonObject = json.getAsJsonObject();

                String id = "";
                String name = "";
                boolean active = false;
                String description = "";
                String startTimeZone;
                String endTimeZone;
                Date startDateTime;
                Date endDateTime;
                String badgeAppId = "";
                boolean useAutoRegistration;
                PlatformEventListItem platformEventListItem;

                // region try to get each datapoint without failing the entire structure

                try {
                    id = jsonObject.get("Id").getAsString();
                } catch (Exception e){
                    Logger.logWarn(e);
                }

                try {
                    name = jsonObject.get("Name").getAsString();
                } catch (Exception e){
                    Logger.logWarn(e);
                }

                try {
                    active = jsonObject.get("Active").getAsBoolean();
                } catch (Exception e){
                    Logger.logWarn(e);
                }

                try {
                    description = jsonObject.get("Description").getAsString();
                } catch (Exception e){
                    Logger.logWarn(e);
                }

                // region datetime fields
                // parse data timezone as well as dates
                startTimeZone = jsonObject.get("StartTimeZone").getAsString();
                endTimeZone = jsonObject.get("EndTimeZone").getAsString();

                // Both formats are instance fields shared across calls, so their zones are set on
                // every call before parsing. The offset format reads the time as local to the
                // event's zone. With StartTimeZone -05:00 the zone is GMT-05:00, so a value ending
                // T10:00:00Z means 15:00 UTC. TimeZone.getTimeZone falls back to GMT for an offset
                // it cannot read.
                offsetDateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + startTimeZone));
                gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                String startDateTimeString = jsonObject.get("StartDateTime").getAsString();

                // A string the offset format rejects, such as one without the trailing Z, is
                // parsed again as GMT. If that also fails, the whole event becomes null.
                try {
                    if (startTimeZone != null) {
                        startDateTime = offsetDateFormat.parse(startDateTimeString);
                    } else {
                        startDateTime = gmtDateFormat.parse(startDateTimeString);
                    }
                } catch (final Exception e) {
                    startDateTime = gmtDateFormat.parse(startDateTimeString);
                }

                String endDateTimeString = jsonObject.get("EndDateTime").getAsString();
                try {
                    if (endTimeZone != null) {
                        endDateTime = offsetDateFormat.parse(endDateTimeString);
                    } else {
                        endDateTime = gmtDateFormat.parse(endDateTimeString);
                    }
                } catch (final Exception e) {
                    endDateTime = gmtDateFormat.parse(endDateTimeString);
                }
                // endregion

                try {
                    badgeAppId = jsonObject.get("BadgeAppId").getAsString();
                }catch (Exception e){
                    Logger.logWarn(e);
                }

                useAutoRegistration = jsonObject.get("UseAutoRegistration").getAsBoolean();

                Gson gson = new Gson();
                // The template is parsed with a plain Gson, not with this deserializer.
                platformEventListItem = gson.fromJson(jsonObject.getAsJsonObject("ListItemTemplate"), PlatformEventListItem.class);

                // endregion

                return new PlatformEvent(
                        id,
                        active,
                        name,
                        description,
                        startDateTime,
                        endDateTime,
                        startTimeZone,
                        endTimeZone,
                        badgeAppId,
                        useAutoRegistration,
                        platformEventListItem);

            }
            catch (Exception ex){
                Logger.logError(ex);
                // Returning null puts a null entry in the list, which the lookups above skip.
                return null;
            }

        }

    }
}
