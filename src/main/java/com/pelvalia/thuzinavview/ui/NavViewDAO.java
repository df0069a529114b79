/*
 * Forwards NavView load requests to NavViewRepository along with the stored listener. The listener
 * is read when getData runs, so it must be set before that call.
 */
package com.pelvalia.thuzinavview.ui;

import com.pelvalia.thuzinavview.models.NavView;
import com.pelvalia.thuzinavview.repositories.NavViewRepository;

public class NavViewDAO {
    private NavViewDAOListener listener = null;

    public interface NavViewDAOListener {
        void onDataLoaded(NavView navView);

        void onDataLoadedFailed(NavView navView);
    }

    public void setNavViewDAOListener(NavViewDAOListener listener) {
        this.listener = listener;
    }

    public void getData(java.lang.Class type, String navViewId) {
        // Any other type is ignored, and no callback fires.
        if (type == NavView.class) {
            NavViewRepository.getNavViewAsync(navViewId, listener);
        }
    }
}
