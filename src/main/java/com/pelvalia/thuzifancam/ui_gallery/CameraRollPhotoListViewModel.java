/*
 * Holds the gallery state: the column count, the list of photo file paths, and the fan cam's photo
 * list template. The constructor restores the column count and asks a FanCamActivityDAO for the
 * fan cam. When the fan cam arrives, the template and album name are taken from it and the album
 * directory is scanned into the list. If writing is allowed and a current platform event exists,
 * the event's photos are then requested. They come back through onDataLoaded(Photo[]), which
 * downloads any photo not yet present into the album and appends its path. The template-backed
 * Bindable getters return null until the fan cam has loaded.
 */
package com.pelvalia.thuzifancam.ui_gallery;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.ExternalContent;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzifancam.FanCamActivityDAO;
import com.pelvalia.thuzifancam.PhotoHelper;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;
import com.pelvalia.thuzifancam.models.Photo;
import com.pelvalia.thuzifancam.models.PhotoList;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

public class CameraRollPhotoListViewModel extends BaseObservable implements FanCamActivityDAO.FanCamActivityDAOListener
{
    private static final String INSTANCE_STATE_COLUMN_COUNT = "camera-roll-photo-list-view-model-column_count";
    private int _columnCount;
    private ArrayList<String> _photos = new ArrayList<>();
    private PhotoList _template;
    private FanCamActivityDAO _fdao = new FanCamActivityDAO();
    private String _albumName;
    private String _fanCamId;
    private boolean _canWrite = false;

    public CameraRollPhotoListViewModel(Bundle savedInstanceState, String fanCamId)
    {
        _fdao.setFanCamActivityDAOListener(this);
        // Defaults to two columns when there is no saved state or the key is missing.
        if (savedInstanceState == null)
            _columnCount = 2;
        else
            _columnCount = savedInstanceState.getInt(INSTANCE_STATE_COLUMN_COUNT, 2);

        _fanCamId = fanCamId;

        // Results arrive through the listener callbacks below. This object registers itself first
        // so that the reply has somewhere to go.
        _fdao.getFanCamData(FanCam.class, fanCamId);
    }

    @Override
    public void onDataLoaded(FanCam fanCam) {
        _template = fanCam.PhotoListTemplate;
        // Once the fan cam loads, the template's default replaces any column count restored from
        // saved state.
        _columnCount = _template.DefaultPhotoColumnCount;
        _albumName = fanCam.AlbumName;
        // The album listing needs the album name set just above. notifyChange then refreshes every
        // bound property, including the photos and the template elements.
        loadPhotos();
        notifyChange();
        getEventPhotos();
    }

    @Override
    public void onDataLoaded(Photo[] photos) {
        // Each event photo is saved as its ImageUrlHash plus .jpg inside the album directory, so a
        // hash of abc becomes the album path followed by abc.jpg. A path already in the list is
        // skipped, so files found earlier by loadPhotos are not fetched again.
        String photoFolder = PhotoHelper.getPhotoDirectory(_albumName) + File.separator;

        if(photos != null) {
            for (Photo photo : photos) {
                try {
                    String photoFileName = photo.ImageUrlHash + ".jpg";
                    String photoFullPath = photoFolder + photoFileName;
                    if (!_photos.contains(photoFullPath)) {
                        URL photoUrl;
                        if (photo.ImageUrl.contains("http")) {
                            photoUrl = new URL(photo.ImageUrl);
                        } else {
                            photoUrl = new URL("https:" + photo.ImageUrl);
                        }

                        String cachePath = "platform_event_photos" + File.separator + photoFileName;
                        // The photo is first fetched into a cache folder and then moved into the
                        // album. If the rename fails, as it can across file systems, the file is
                        // copied instead and the cached copy is removed.
                        ExternalContent.populateCache(photoUrl, cachePath);
                        String full = ExternalContent.getAbsolutePath(cachePath);
                        File cachedFileName = new File(full);
                        File newFileName = new File(photoFullPath);
                        if (!cachedFileName.renameTo(newFileName)) {
                            PhotoHelper.copyFile(PelvaliaApplication.getCurrentApplication(), cachedFileName, newFileName);
                            cachedFileName.delete();
                        }
                        _photos.add(newFileName.getPath());
                    }
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
        }

        // Fired even when photos is null or nothing was added, so the adapter refreshes after
        // every reply.
        notifyPropertyChanged(BR.photos);
    }

    @Override
    public void onDataLoaded(List<Overlay> overlays) {

    }

    @Override
    public void onDataLoadedFailed(FanCam fanCam) {

    }

    @Override
    public void onDataLoadedFailed(List<Overlay> overlays) {

    }

    public void setColumnCount(int columnCount)
    {
        _columnCount = columnCount;
        // Notifying columnCount makes bindColumnCount swap the RecyclerView's layout manager.
        notifyPropertyChanged(BR.columnCount);
    }

    public void setCanWrite(boolean canWrite)
    {
        _canWrite = canWrite;
        // The request also needs the album name, which may not be known yet; that is why
        // onDataLoaded(FanCam) calls getEventPhotos again.
        getEventPhotos();
    }

    @Bindable
    public int getColumnCount(){return _columnCount;}

    @Bindable
    public ArrayList<String> getPhotos(){return _photos;}

    @Bindable
    public GraphicElement getBackground(){
        if(_template == null)
            return null;
        return _template.Background;
    }

    @Bindable
    public GraphicElement getButtonBar()
    {
        if(_template == null)
            return null;
        return _template.ButtonBar;
    }

    @Bindable
    public ButtonElement getSingleColumnButton()
    {
        if(_template == null)
            return null;
        return _template.SingleColumnButton;
    }

    @Bindable
    public ButtonElement getTwoColumnsButton()
    {
        if(_template == null)
            return null;
        return _template.TwoColumnsButton;
    }

    @Bindable
    public ButtonElement getThreeColumnsButton()
    {
        if(_template == null)
            return null;
        return _template.ThreeColumnsButton;
    }

    @Bindable
    public LabelElement getInstructions()
    {
        if(_template == null)
            return null;
        return _template.Instructions;
    }

    @Bindable
    public GraphicElement getPhotoItemBackground() {
        if (_template == null)
            return null;
        return _template.PhotoItemBackground;
    }

    public String getFanCamId() {
        return _fanCamId;
    }

    public void onSaveIntanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(INSTANCE_STATE_COLUMN_COUNT, _columnCount);
    }

    /**
     * Removes the entry by path. An unknown path leaves the list unchanged, but a change is still
     * announced.
     */
    public void deletePhoto(String photo) {
        _photos.remove(photo);
        notifyPropertyChanged(BR.photos);
    }

    public void getEventPhotos(){
        if (!_canWrite)
            return;

        //we cant save without being in an album because we don't have a place.
        if (TextUtils.isEmpty(_albumName))
            return;
        PlatformEvent platformEvent = CurrentUser.getCurrentPlatformEvent();
        if (platformEvent == null)
            return;

        // The request is keyed by the current event's id and the current QR code, and its reply
        // arrives in onDataLoaded(Photo[]).
        _fdao.getPhotoData(Photo.class, platformEvent.Id, CurrentUser.getCurrentQRCode());
    }

    /**
     * Rebuilds the list from the album directory. A missing directory or a null listing leaves the
     * list empty. Otherwise the files are added in listing order and then reversed; File.listFiles
     * does not promise any particular order.
     */
    public void loadPhotos(){
        _photos.clear();
        File filePath = new File(PhotoHelper.getPhotoDirectory(_albumName));
        if (filePath.exists()) {
            File[] fileArray = filePath.listFiles();
            if (!(fileArray == null)) {
                for (File f : fileArray) {
                    Logger.logDebug("Pelvalia", f.getPath());
                    _photos.add(f.getPath());
                }
            }
            Collections.reverse(_photos);
        }
    }
}
