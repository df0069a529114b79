/*
 * Links an activity to MediaShareRepository: it holds one listener and starts the async MediaShare
 * load that reports back to it.
 */
package com.pelvalia.thuzimediashare;

import com.pelvalia.thuzimediashare.models.MediaShare;
import com.pelvalia.thuzimediashare.repositories.MediaShareRepository;

public class MediaShareActivityDAO {


    public interface MediaShareActivityDAOListener {
        void onDataLoaded(MediaShare model);
        void onDataLoadedFailed(MediaShare model);
    }

    private MediaShareActivityDAOListener listener;

    public MediaShareActivityDAO() {
        listener = null;
    }

    public void setMediaShareActivityDAOListener(MediaShareActivityDAOListener listener) {
        this.listener = listener;
    }


    /**
     * Other model types do nothing; the listener is captured at call time, so set it first.
     */
    public void getData(Class modelType, String objectId) {
        if (modelType == MediaShare.class)
            MediaShareRepository.getMediaShareAsync(objectId,listener);
    }

}
