/*
 * Exposes a listen configuration to data binding. Construction registers with EventBus and
 * requests the configuration by id. The first LiveWaveListen posted is stored, the view model
 * unregisters, and every bindable property is refreshed. Until then the getters return null,
 * except the duration, which defaults to 10000.
 */
package com.pelvalia.livewave.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelvalia.livewave.models.LiveWaveListen;
import com.pelvalia.livewave.repositories.LiveWaveListenRepository;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveWaveListenViewModel extends BaseObservable {

    private LiveWaveListen _liveWaveListen;

    public LiveWaveListenViewModel(final String id) {
        // Registration comes before the request so that a fast post from the background thread
        // cannot be missed.
        EventBus.getDefault().register(this);
        LiveWaveListenRepository.getLiveWaveListenAsync(id);
    }

    @Bindable
    public String getStatusText() {
        return "Listening...";
    }

    @Bindable
    public GraphicElement getBackground() {
        return (_liveWaveListen == null) ? null : _liveWaveListen.Background;
    }

    @Bindable
    public String getAnimationType() {
        return (_liveWaveListen == null) ? null : _liveWaveListen.AnimationType;
    }

    @Bindable
    public int getAnimationDuration() {
        // The value is in milliseconds, because the fragment's adapter uses it as the rotation
        // duration.
        return (_liveWaveListen == null) ? 10000 : _liveWaveListen.AnimationDuration;
    }

    @Bindable
    public GraphicElement getAnimationImage() {
        return (_liveWaveListen == null) ? null : _liveWaveListen.AnimationImage;
    }

    @Bindable
    public LabelElement getStatus() {
        return (_liveWaveListen == null) ? null : _liveWaveListen.Status;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers on the posting thread by default, here the repository's background thread.
     */
    @Subscribe
    public void onLiveWaveAvailable(final LiveWaveListen liveWaveListen) {
        // Unsubscribe to prevent sporadic notifications.
        EventBus.getDefault().unregister(this);

        // Any LiveWaveListen on the default bus is accepted, whatever id it was loaded for.
        _liveWaveListen = liveWaveListen;

        // Notify all properties on this class changed since most add complication due to possible null.
        notifyChange();
    }
}
