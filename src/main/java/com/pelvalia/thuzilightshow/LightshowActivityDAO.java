/*
 * Forwards a request for a Lightshow by module key to LightshowRepository, which reports back
 * through the registered listener; the listener must be set before getData, and any class other
 * than Lightshow is ignored.
 */
package com.pelvalia.thuzilightshow;

import com.pelvalia.thuzilightshow.models.Lightshow;
import com.pelvalia.thuzilightshow.repositories.LightshowRepository;

public class LightshowActivityDAO {

    public interface LightshowActivityDAOListener {
        void onDataLoaded(Lightshow lightshow);
        void onDataLoadedFailed(Lightshow lightshow);
    }


    private LightshowActivityDAOListener listener = null;

    public void setLightshowActivityDAOListener(LightshowActivityDAOListener listener) {
        this.listener = listener;
    }

    public void getData(Class clazz, String moduleInstanceKey)
    {
        if (clazz == Lightshow.class)
        {
            LightshowRepository.getLightshowAsync(moduleInstanceKey, this.listener);
        }
    }

}
