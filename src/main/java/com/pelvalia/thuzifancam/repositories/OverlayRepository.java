/*
 * Loads the list of camera overlays for an event from the mobile config API and parses the JSON
 * with Gson. getOverlays blocks its caller, while getOverlaysAsync runs the same load on a new
 * thread and reports the result through the shared DAO listener.
 */
package com.pelvalia.thuzifancam.repositories;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzifancam.FanCamActivityDAO;
import com.pelvalia.thuzifancam.models.Overlay;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class OverlayRepository {
    /**
     * Throws IOException from opening or closing the reader. An empty body makes Gson return null
     * rather than an empty list.
     */
    public static List<Overlay> getOverlays(String defaultPlatformEventId) throws IOException {
        InputStreamReader reader =
                // No current event: pass the default event id to the route explicitly
                CurrentUser.getCurrentPlatformEvent() == null
                    ? MobileConfigApi.getItemReader("FanCam/Overlay?eventId=" + defaultPlatformEventId, "overlay.json")
                    : MobileConfigApi.getItemReader("FanCam/Overlay", "overlay.json");
        // The anonymous TypeToken subclass keeps the generic type List<Overlay>, so Gson builds
        // Overlay elements and not maps.
        List<Overlay> overlays = (new Gson()).fromJson(reader, new TypeToken<List<Overlay>>() {
        }.getType());
        reader.close();

        return overlays;
    }

    /**
     * The callback runs on the worker thread, not the UI thread, so listeners must switch threads
     * before touching views.
     */
    public static void getOverlaysAsync(final String defaultPlatformEventId, final FanCamActivityDAO.FanCamActivityDAOListener callback) {
        new Thread() {
            public void run() {
                List<Overlay> overlays = null;
                try {
                    overlays = getOverlays(defaultPlatformEventId);

                    if (callback != null) {
                        callback.onDataLoaded(overlays);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onDataLoadedFailed(new ArrayList<Overlay>());
                    }
                    Logger.logError(e);
                }
            }
        }.start();
    }
}
