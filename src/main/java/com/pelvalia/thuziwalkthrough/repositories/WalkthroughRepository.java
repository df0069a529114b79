/*
 * Loads a Walkthrough definition through MobileConfigApi under the item key "Walkthrough/<id>" and
 * parses it with Gson, either on the calling thread or on a new background thread. The async form
 * reports through a WalkthroughActivityDAOListener on that worker thread, not the UI thread, so
 * listeners must move view work themselves.
 */
package com.pelvalia.thuziwalkthrough.repositories;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuziwalkthrough.models.Walkthrough;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivityDAO;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class WalkthroughRepository {
    /**
     * Reads item "Walkthrough/<id>" with fallback name "walkthrough_<id>.json"; the reader is
     * closed even if parsing throws.
     */
    public static Walkthrough getWalkthrough(String walkthroughId) throws IOException {
        try (InputStreamReader reader = MobileConfigApi.getItemReader("Walkthrough/" + walkthroughId,
                "walkthrough_" + walkthroughId + ".json")) {
            return new Gson().fromJson(reader, Walkthrough.class);
        }
    }

    public static void getWalkthroughAsync(final String walkthroughId,
                                    final WalkthroughActivityDAO.WalkthroughActivityDAOListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Walkthrough wt = getWalkthrough(walkthroughId);
                    // A null listener still lets the load run; its result is simply dropped.
                    if (listener != null) {
                        listener.onDataLoaded(wt);
                    }
                } catch (IOException | JsonParseException e) {
                    if (listener != null) {
                        // An IO or parse failure sends a fresh Walkthrough whose Pages and
                        // elements are all null, so the listener must cope with a null page list.
                        listener.onDataLoadedFailed(new Walkthrough());
                    }
                    Logger.logError(e);
                }
            }
        }.start();
    }
}
