package com.pelvalia.thuziuserreg.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuziuserreg.UserRegActivityDAO;
import com.pelvalia.thuziuserreg.models.UserReg;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class UserRegRepository {

    /**
     * Throws IOException from the reader; the reader is not closed if parsing throws.
     */
    public static UserReg getUserReg(String userRegId) throws IOException {
        InputStreamReader inputStreamReader = MobileConfigApi.getItemReader("UserReg/" + userRegId, "userreg_" + userRegId + ".json");

        Gson gson = new Gson();
        UserReg userReg = gson.fromJson(inputStreamReader, UserReg.class);

        inputStreamReader.close();
        return userReg;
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
                } catch (IOException ioEx) {
                    // On failure the listener receives an empty UserReg, not null, so callers must
                    // handle null fields.
                    if (listener != null) listener.onDataLoadedFailed(new UserReg());
                    Logger.logError(ioEx);
                }
            }
        };
        t.start();
    }
}
