/*
 * Loads the registration configuration (UserReg) by id, either on the calling thread or on a
 * background thread. getUserReg asks MobileConfigApi for a reader keyed by the id and lets Gson
 * parse it. getUserRegAsync runs that on a new thread and reports the result through the listener
 * from that thread.
 */
package com.pelvalia.thuziuserreg.repositories;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuziuserreg.UserRegActivityDAO;
import com.pelvalia.thuziuserreg.models.UserReg;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class UserRegRepository {

    /**
     * Throws IOException from the reader and JsonParseException on malformed JSON; the reader is closed either way.
     */
    public static UserReg getUserReg(String userRegId) throws IOException {
        // Both the path and the file name embed the id: id "42" gives "UserReg/42" and
        // "userreg_42.json".
        try (InputStreamReader inputStreamReader = MobileConfigApi.getItemReader("UserReg/" + userRegId, "userreg_" + userRegId + ".json")) {
            Gson gson = new Gson();
            return gson.fromJson(inputStreamReader, UserReg.class);
        }
    }

    public static void getUserRegAsync(final String userRegId, final UserRegActivityDAO.UserRegActivityDAOListener listener) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    UserReg userReg = UserRegRepository.getUserReg(userRegId);
                    if (listener != null) {
                        listener.onDataLoaded(userReg);
                    }
                } catch (IOException | JsonParseException ioEx) {
                    // On failure the listener gets a fresh UserReg with every field unset, so it
                    // must not read templates from it as if loading had worked.
                    if (listener != null) listener.onDataLoadedFailed(new UserReg());
                    Logger.logError(ioEx);
                }
            }
        };
        t.start();
    }
}
