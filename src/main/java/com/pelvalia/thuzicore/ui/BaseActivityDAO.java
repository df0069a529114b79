package com.pelvalia.thuzicore.ui;

import com.pelvalia.thuzicore.models.NavBar;

/**
 * Data callbacks of the base screens; NavBarRepository answers with the loaded nav bar.
 */
public class BaseActivityDAO {

    public interface BaseActivityDAOListener {
        void onDataLoaded(NavBar navBar);

        /**
         * Called when the load fails; BaseActivity then hides the nav bar.
         */
        void onDataLoadedFailed(NavBar navBar);
    }
}
