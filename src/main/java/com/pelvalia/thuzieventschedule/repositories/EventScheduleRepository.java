/*
 * Fetches one event schedule's templates by id through MobileConfigApi and parses them with Gson.
 * It does this either synchronously or on a new background thread that reports back through the
 * DAO listener.
 */
package com.pelvalia.thuzieventschedule.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzieventschedule.models.EventSchedule;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivityDAO;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class EventScheduleRepository {

    public EventScheduleRepository() {

    }

    public static EventSchedule getEventSchedule(String eventScheduleId) throws IOException {
        String apiPath = "EventSchedule/" + eventScheduleId;
        // Both the service path and the cache file name come from the id, so id abc gives
        // EventSchedule/abc and eventschedule_abc.json.
        String localCacheName = "eventschedule_" + eventScheduleId + ".json";

        InputStreamReader json = MobileConfigApi.getItemReader(apiPath, localCacheName);

        Gson gson = new Gson();
        EventSchedule eventSchedule = gson.fromJson(json, EventSchedule.class);
        json.close();

        return eventSchedule;
    }


    public static void getEventScheduleAsync(final String eventScheduleId, final EventScheduleActivityDAO.EventScheduleActivityDAOListener listener) {
        Thread getEventScheduleThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EventSchedule eventSchedule = getEventSchedule(eventScheduleId);
                    if(listener!= null) listener.onDataLoaded(eventSchedule);
                } catch (IOException ex) {
                    // On an IOException the listener gets an empty EventSchedule with every
                    // template null, still on the background thread, while other exceptions are
                    // not caught here.
                    if(listener!= null) listener.onDataLoadedFailed( new EventSchedule());
                    Logger.logError(ex);
                }
            }
        });

        getEventScheduleThread.start();
    }

}
