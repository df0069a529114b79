/*
 * Sends data requests to the static repository loaders and passes along the single registered
 * listener, which receives their async results. Each getter runs only when it is given the model
 * class it expects, and otherwise does nothing.
 */
package com.pelvalia.thuzifancam;

import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;
import com.pelvalia.thuzifancam.models.Photo;
import com.pelvalia.thuzifancam.repositories.FanCamRepository;
import com.pelvalia.thuzifancam.repositories.OverlayRepository;
import com.pelvalia.thuzifancam.repositories.PhotoRepository;

import java.util.List;

public class FanCamActivityDAO {
    /**
     * Stays null until setFanCamActivityDAOListener is called; it is handed to the repositories as
     * is.
     */
    private FanCamActivityDAOListener listener = null;

    public void setFanCamActivityDAOListener(FanCamActivityDAOListener listener) {
        this.listener = listener;
    }

    public void getFanCamData(Class clazz, String moduleKey) {
        if (clazz == FanCam.class) {
            FanCamRepository.getFanCamAsync(moduleKey, listener);
        }
    }

    public void getPhotoData(Class clazz, String eventId, String qrCode) {
        if (clazz == Photo.class) {
            PhotoRepository.loadMyEventPhotosAsync(eventId, qrCode, listener);
        }
    }

    /**
     * The string is forwarded unchanged; FanCamActivity passes the fan cam's
     * DefaultPlatformEventId here.
     */
    public void getOverlayData(Class clazz, String moduleKey) {
        if (clazz == Overlay.class) {
            OverlayRepository.getOverlaysAsync(moduleKey, listener);
        }
    }

    /**
     * Callbacks are overloaded by payload type: one success method per model, plus failure methods
     * for the fan cam and overlay loads.
     */
    public interface FanCamActivityDAOListener {
        void onDataLoaded(FanCam FanCam);

        void onDataLoaded(Photo[] photos);

        void onDataLoaded(List<Overlay> overlays);

        void onDataLoadedFailed(FanCam FanCam);

        void onDataLoadedFailed(List<Overlay> overlays);
    }
}
