package com.pelvalia.thuzifancam.repositories;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzifancam.FanCamActivityDAO;
import com.pelvalia.thuzifancam.models.FanCam;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class FanCamRepository {
    /**
     * Blocking read of the FanCam config for this id; call it off the main thread. An IOException
     * from the read reaches the caller, and the reader is then left open.
     */
    public static FanCam getFanCam(String id) throws IOException {
        InputStreamReader reader = MobileConfigApi.getItemReader("FanCam/" + id, "fancam_" + id + ".json");
        FanCam fanCam = new Gson().fromJson(reader, FanCam.class);
        reader.close();
        return fanCam;
    }

    public static void getFanCamAsync(final String id, final FanCamActivityDAO.FanCamActivityDAOListener callback) {
        // Runs the load on a new thread, so the callback fires on that thread, not the UI thread.
        // On IOException or a body that is not a FanCam the callback gets an empty FanCam rather
        // than null.
        new Thread() {
            public void run() {
                FanCam fanCam = null;
                try {
                    fanCam = getFanCam(id);

                    if (callback != null) {
                        callback.onDataLoaded(fanCam);
                    }
                } catch (IOException | JsonParseException e) {
                    if (callback != null) {
                        callback.onDataLoadedFailed(new FanCam());
                    }
                    Logger.logError(e);
                }
            }
        }.start();
    }
}
