/*
 * Dispatches a data request to the matching repository: only Walkthrough.class is handled and any
 * other class is ignored without a callback. The listener is read at call time, so it must be set
 * before getData.
 */
package com.pelvalia.thuziwalkthrough.ui;

import com.pelvalia.thuziwalkthrough.models.Walkthrough;
import com.pelvalia.thuziwalkthrough.repositories.WalkthroughRepository;

public class WalkthroughActivityDAO {

    private WalkthroughActivityDAOListener listener = null;

    public void setWalkthroughActivityDAOListener(WalkthroughActivityDAOListener l){
        listener = l;
    }

    public void getData(Class dataClass,String itemKey) {

        if (dataClass == Walkthrough.class) {
           WalkthroughRepository.getWalkthroughAsync(itemKey,listener);
        }

    }

    public interface WalkthroughActivityDAOListener {
        void onDataLoaded(Walkthrough walkthrough);
        void onDataLoadedFailed(Walkthrough walkthrough);
    }
}
