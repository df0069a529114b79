/*
 * Loads the MediaShare config by id, either blocking or on a new thread. getMediaShare opens a
 * reader from MobileConfigApi for an item path and local file name built from the id, lets Gson
 * map the JSON onto MediaShare, and closes the reader. The async form calls the DAO listener from
 * the worker thread.
 */
package com.pelvalia.thuzimediashare.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzimediashare.MediaShareActivityDAO;
import com.pelvalia.thuzimediashare.models.MediaShare;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class MediaShareRepository {
    public static MediaShare getMediaShare(String mediaShareId) throws IOException {
        Gson gson = new Gson();
        // Id abc gives the item MediaShare/abc and the file mediaShare_abc.json.
        InputStreamReader reader = MobileConfigApi.getItemReader("MediaShare/" + mediaShareId, "mediaShare_" + mediaShareId + ".json");
        MediaShare mediaShare = gson.fromJson(reader, MediaShare.class);
        reader.close();
        return mediaShare;
    }

    public static void getMediaShareAsync(final String mediaShareId, final MediaShareActivityDAO.MediaShareActivityDAOListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaShare mediaShare = getMediaShare(mediaShareId);

                    if (listener != null)
                        listener.onDataLoaded(mediaShare);
                } catch (Exception e) {
                    // On failure the listener gets an empty MediaShare, not null, with every field
                    // null.
                    if (listener != null)
                        listener.onDataLoadedFailed(new MediaShare());

                    Logger.logError(e);
                }
            }
        });
        thread.start();
    }
}
