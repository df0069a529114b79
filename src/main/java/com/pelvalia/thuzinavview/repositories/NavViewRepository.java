/*
 * Loads a NavView definition from the mobile config store and parses it with Gson, either
 * synchronously or on a new background thread that reports to a NavViewDAO listener.
 */
package com.pelvalia.thuzinavview.repositories;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzinavview.models.NavView;
import com.pelvalia.thuzinavview.ui.NavViewDAO;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class NavViewRepository {

    public static NavView getNavView(String navViewId) throws IOException {
        // For id "main", this reads item navview_main.json under module NavView/main.
        final String moduleKey = "NavView/" + navViewId;
        final String itemKey = "navview_" + navViewId + ".json";
        InputStreamReader itemJsonReader = MobileConfigApi.getItemReader(moduleKey, itemKey);

        Gson gson = new Gson();
        NavView navView = gson.fromJson(itemJsonReader, NavView.class);

        itemJsonReader.close();

        return navView;
    }

    public static void getNavViewAsync(final String navViewId, final NavViewDAO.NavViewDAOListener listener) {

        // Each call starts its own thread, and the listener is invoked on that thread, not on the
        // UI thread. A read or parse failure delivers a new, empty NavView to onDataLoadedFailed;
        // other runtime exceptions are not caught here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NavView navView = getNavView(navViewId);
                    if (listener != null)
                        listener.onDataLoaded(navView);
                } catch (IOException | JsonParseException e) {
                    if (listener != null)
                        listener.onDataLoadedFailed(new NavView());
                    Logger.logError(e);
                }
            }
        }).start();
    }


}
