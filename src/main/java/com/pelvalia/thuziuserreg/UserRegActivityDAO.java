/*
 * Passes a UserReg data request to the repository's async loader, together with whichever listener
 * was set beforehand.
 */
package com.pelvalia.thuziuserreg;

import com.pelvalia.thuziuserreg.models.UserReg;
import com.pelvalia.thuziuserreg.repositories.UserRegRepository;

/**
 * Forwards data requests to the repository; only the UserReg class is handled.
 */
public class UserRegActivityDAO {

    private UserRegActivityDAOListener listener = null;

    public void setUserRegActivityDAOListener(UserRegActivityDAOListener l) {
        listener = l;
    }

    /**
     * Other classes do nothing; the listener is read at call time, so it must be set before this
     * call.
     */
    public void getData(Class dataClass, String itemKey) {
        if (dataClass == UserReg.class) {
            UserRegRepository.getUserRegAsync(itemKey, listener);
        }
    }

    public interface UserRegActivityDAOListener {
        void onDataLoaded(UserReg userReg);
        void onDataLoadedFailed(UserReg userReg);
    }
}
