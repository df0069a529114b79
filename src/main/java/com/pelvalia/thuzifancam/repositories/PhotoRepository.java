package com.pelvalia.thuzifancam.repositories;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzifancam.FanCamActivityDAO;
import com.pelvalia.thuzifancam.models.Photo;

import java.util.HashMap;

import logging.Logger;

public class PhotoRepository {
    /**
     * Fire-and-forget upload on a new thread; no result or error is reported back. The same
     * Event/Attendee/Photo route is read by loadMyEventPhotosAsync.
     */
    public static void postPhotoAsync(String platformEventId, String qrCode, String absoluteFilePath) {
        new Thread(new Runnable() {
            public void run() {
                MobileServicesApi.postFileContentsToApi(String.format("Event/%s/Attendee/%s/Photo", platformEventId, qrCode), absoluteFilePath);
            }
        }).start();
    }

    public static void logPhotoShare(String photoId, String sharedOn, String imageUri) {
        HashMap<String, String> keyValuePair = new HashMap<>();
        // The photo id goes under the key "source" and the image URI under "shareDetail".
        keyValuePair.put("source", photoId);
        keyValuePair.put("sharedOn", sharedOn);
        keyValuePair.put("shareDetail", imageUri);
        Logger.logEvent("PhotoShared", keyValuePair);
    }

    public static void loadMyEventPhotosAsync(final String platformEventId, final String qrCode, final FanCamActivityDAO.FanCamActivityDAOListener callback) {
        // Fetches without cache so a photo just posted shows up. Gson returns null for a null or
        // empty response, and a body that is not a photo list is logged; the callback then gets
        // null. It runs on the worker thread.
        new Thread() {
            public void run() {
                String response = MobileServicesApi.getWithoutCache(String.format("Event/%s/Attendee/%s/Photo", platformEventId, qrCode));
                Photo[] photos = null;
                try {
                    photos = new Gson().fromJson(response, Photo[].class);
                } catch (JsonParseException e) {
                    Logger.logError(e);
                }

                if (callback != null) {
                    callback.onDataLoaded(photos);
                }
            }
        }.start();
    }
}
