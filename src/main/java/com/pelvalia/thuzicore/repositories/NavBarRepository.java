/*
 * Loads a NavBar definition on a background thread and hands it to a listener.
 */
package com.pelvalia.thuzicore.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.models.NavBar;
import com.pelvalia.thuzicore.ui.BaseActivityDAO;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class NavBarRepository {

    /**
     * Reads navbar_<id>.json under NavBar/<id>, parses it with Gson and calls onDataLoaded on the
     * worker thread, not the UI thread. On an IOException the error is logged and the listener is
     * not called.
     */
    public static void getNavBarAsync(final String navBarId, final BaseActivityDAO.BaseActivityDAOListener listener) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        InputStreamReader navBarJson = MobileConfigApi.getItemReader("NavBar/" + navBarId, "navbar_" + navBarId + ".json");
                        Gson gson = new Gson();
                        NavBar navBar = gson.fromJson(navBarJson, NavBar.class);
                        navBarJson.close();
                        if (listener != null) {
                            listener.onDataLoaded(navBar);
                        }
                    } catch (IOException ex) {
                        Logger.logError(ex);
                    }

                }
            };
            thread.start();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
