/*
 * Backs the single-photo screen. It holds the photo path and a save flag, both fixed at
 * construction, and requests the fan cam by id from a FanCamActivityDAO. getFanCam stays null
 * until onDataLoaded(FanCam) stores the result. notifyChange then refreshes every binding, which
 * is what activates the share controls; the other listener callbacks do nothing.
 */
package com.pelvalia.thuzifancam.ui_gallery;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelvalia.thuzifancam.FanCamActivityDAO;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;
import com.pelvalia.thuzifancam.models.Photo;

import java.util.List;

public class PhotoViewModel extends BaseObservable implements FanCamActivityDAO.FanCamActivityDAOListener
{
    private FanCam _fanCam;
    private final String _photoPath;
    private final boolean _canSave;
    private FanCamActivityDAO _fdao = new FanCamActivityDAO();

    public PhotoViewModel(String fanCamId, String photoPath, boolean canSave)
    {
        // The listener is registered before the request is made, so the reply can reach this
        // object.
        _fdao.setFanCamActivityDAOListener(this);
        _photoPath = photoPath;
        _canSave = canSave;
        _fdao.getFanCamData(FanCam.class, fanCamId);
    }

    @Bindable
    public FanCam getFanCam(){
        return _fanCam;
    }

    public String getPhotoPath() {
        return _photoPath;
    }

    public boolean getCanSave() {
        return _canSave;
    }

    //FanCamActivityDAOListener Actions
    @Override
    public void onDataLoaded(FanCam fanCam) {
        _fanCam = fanCam;
        notifyChange();
    }

    @Override
    public void onDataLoaded(List<Overlay> overlays) {

    }

    @Override
    public void onDataLoaded(Photo[] photos) {

    }

    @Override
    public void onDataLoadedFailed(FanCam fanCam) {

    }

    @Override
    public void onDataLoadedFailed(List<Overlay> overlays) {

    }
}
