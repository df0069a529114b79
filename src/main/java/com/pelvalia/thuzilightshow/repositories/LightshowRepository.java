/*
 * Loads a Lightshow by key, either blocking or on a new thread. The blocking form gets a reader
 * from MobileConfigApi for an item path and file name built from the key, lets Gson map the JSON
 * onto Lightshow, and closes the reader. The async form wraps it and reports to the listener from
 * the worker thread, not from the caller's thread.
 */
package com.pelvalia.thuzilightshow.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzilightshow.LightshowActivityDAO;
import com.pelvalia.thuzilightshow.models.Lightshow;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class LightshowRepository {
    public static Lightshow getLightshow(String lightshowKey) throws IOException {
        Gson gson = new Gson();
        // Key main gives the item Lightshow/main and the file lightshow_main.json.
        InputStreamReader reader = MobileConfigApi.getItemReader("Lightshow/" + lightshowKey, "lightshow_" + lightshowKey + ".json");
        Lightshow output = gson.fromJson(reader, Lightshow.class);
        reader.close();
        return output;
    }

    public static void getLightshowAsync(final String lightshowKey, final LightshowActivityDAO.LightshowActivityDAOListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Lightshow output = getLightshow(lightshowKey);

                    if (listener != null)
                        listener.onDataLoaded(output);
                } catch (Exception e) {
                    // On any exception the listener gets an empty Lightshow rather than null, so
                    // its references are null and its flags false.
                    if (listener != null)
                        listener.onDataLoadedFailed(new Lightshow());

                    Logger.logError(e);
                }
            }
        });
        thread.start();
    }
}
