package com.pelvalia.thuziwalkthrough.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuziwalkthrough.models.Walkthrough;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivityDAO;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

/**
 * Loads walkthrough configuration through the mobile config API.
 */
public class WalkthroughRepository {
    /**
     * Reads item "Walkthrough/<id>" with fallback name "walkthrough_<id>.json"; the reader stays
     * open if parsing throws.
     */
    public static Walkthrough getWalkthrough(String walkthroughId) throws IOException {
        InputStreamReader reader = MobileConfigApi.getItemReader("Walkthrough/" + walkthroughId,
                "walkthrough_" + walkthroughId + ".json");
        Walkthrough wt = new Gson().fromJson(reader, Walkthrough.class);
        reader.close();
        return wt;
    }

    public static void getWalkthroughAsync(final String walkthroughId,
                                    final WalkthroughActivityDAO.WalkthroughActivityDAOListener listener) {
        // Runs on a new background thread, so listener callbacks arrive off the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Walkthrough wt = getWalkthrough(walkthroughId);
                    if (listener != null) {
                        listener.onDataLoaded(wt);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        // On failure the listener gets an empty Walkthrough, whose page list is
                        // null, rather than null itself.
                        listener.onDataLoadedFailed(new Walkthrough());
                    }
                    Logger.logError(e);
                }
            }
        }.start();
    }
}
