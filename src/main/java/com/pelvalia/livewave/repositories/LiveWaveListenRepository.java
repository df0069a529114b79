/*
 * Loads a listen configuration on a new thread, deserializes it with Gson and posts the result on
 * the default EventBus, where LiveWaveListenViewModel picks it up.
 */
package com.pelvalia.livewave.repositories;

import com.google.gson.Gson;
import com.pelvalia.livewave.models.LiveWaveListen;
import com.pelvalia.thuzicore.api.MobileConfigApi;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class LiveWaveListenRepository {

    public static void getLiveWaveListenAsync(final String liveWaveListenId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both the item path and the file name come from the id, e.g. id "7" gives
                    // "LiveWaveListen/7" and "livewavelisten_7.json".
                    InputStreamReader isr = MobileConfigApi.getItemReader("LiveWaveListen/" + liveWaveListenId, "livewavelisten_" + liveWaveListenId + ".json");
                    LiveWaveListen liveWaveListen = new Gson().fromJson(isr, LiveWaveListen.class);
                    EventBus.getDefault().post(liveWaveListen);
                }
                catch (IOException e) {
                    // On an I/O failure nothing is posted, so subscribers keep their default
                    // values.
                    Logger.logError(e);
                }
            }
        }).start();
    }
}
