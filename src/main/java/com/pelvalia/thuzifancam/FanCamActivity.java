/*
 * Hosts either a camera-roll photo list or the fan cam capture flow, chosen by the route key. For
 * the capture flow it creates a FanCamActivityDAO, registers itself as the listener, and loads
 * data in two async steps. First it loads the fan cam, then the overlays for that fan cam's
 * DefaultPlatformEventId, and then it shows the overlay selector. The fan cam, the overlay list
 * and the selected index go into the saved state as Gson JSON, so a restore can skip steps that
 * already finished. A back press clears the fragment back stack and then picks the next screen
 * from the one that was showing.
 */
package com.pelvalia.thuzifancam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;
import com.pelvalia.thuzifancam.models.Photo;
import com.pelvalia.thuzifancam.ui_capture.CapturePictureFragment;
import com.pelvalia.thuzifancam.ui_capture.OverlaySelectorFragment;
import com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListFragment;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class FanCamActivity extends BaseActivity implements FanCamActivityDAO.FanCamActivityDAOListener {
    /**
     * Bundle keys under which onSaveInstanceState stores the fan cam JSON, the overlay list JSON
     * and the selected overlay index.
     */
    private final static String STATE_FAN_CAM = "fan-cam-state";
    private final static String STATE_OVERLAYS = "overlay-gallery-state";
    private final static String STATE_INDEX = "overlay-index";
    /**
     * Only assigned on the non-MyPhotos route, where configureUI creates a new instance on every
     * call.
     */
    private FanCamActivityDAO _fdao;
    private FanCam _fanCam;
    private List<Overlay> _overlays;
    /**
     * Stays 0, the first overlay, until overlaySelected changes it or a saved state restores it.
     */
    private int _overlayIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isCreate is true only here, so the nav bar is set up once and not again for later
        // intents.
        configureUI(savedInstanceState, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null bundle makes the capture route fetch the fan cam again instead of restoring
        // state.
        configureUI(null, false);
    }

    private void configureUI(Bundle savedInstanceState, boolean isCreate) {
        String route = getRouteKey();
        // Any route other than MyPhotos, matched ignoring case, runs the capture flow.
        if (route.equalsIgnoreCase("MyPhotos")) {
            if (isCreate)
                configureNavBarWithSideNav();
            showFragment(CameraRollPhotoListFragment.newInstance(getModuleInstanceKey()), "MyPhotosFrag");
        } else {
            if (isCreate)
                configureNoNavBar();
            _fdao = new FanCamActivityDAO();
            _fdao.setFanCamActivityDAOListener(this);
            if (savedInstanceState == null) {
                getFanCam();
            } else {
                String fanCamState = savedInstanceState.getString(STATE_FAN_CAM);
                // Nothing is saved while the fan cam is not loaded yet, so an empty string
                // means a fresh fetch.
                if (TextUtils.isEmpty(fanCamState)) {
                    getFanCam();
                } else {
                    Gson gson = new Gson();
                    _fanCam = gson.fromJson(fanCamState, FanCam.class);
                    String overlayState = savedInstanceState.getString(STATE_OVERLAYS);
                    // With the fan cam restored but no overlays (none saved), only the overlay
                    // fetch is repeated.
                    if (TextUtils.isEmpty(overlayState)) {
                        _fdao.getOverlayData(Overlay.class, _fanCam.DefaultPlatformEventId);
                    } else {
                        // The TypeToken keeps the ArrayList<Overlay> element type, which Gson
                        // cannot learn from a plain class literal because of erasure.
                        _overlays = gson.fromJson(overlayState, new TypeToken<ArrayList<Overlay>>() {
                        }.getType());
                        _overlayIndex = savedInstanceState.getInt(STATE_INDEX);
                        // With both lists restored, the user resumes on the capture screen at the
                        // saved overlay index rather than on the selector.
                        showCaptureFragment(_overlayIndex);
                    }
                }
            }
        }
    }

    /**
     * Both values may be null before loading ends; they are then left out, since Gson would write
     * them as the JSON text "null" and the restore would take them as loaded.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        outState.putString(STATE_FAN_CAM, _fanCam != null ? gson.toJson(_fanCam) : null);
        outState.putString(STATE_OVERLAYS, _overlays != null ? gson.toJson(_overlays) : null);
        outState.putInt(STATE_INDEX, _overlayIndex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
        // Results are handed to whatever fragment currently occupies R.id.container.
        frag.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDataLoaded(FanCam fanCam) {
        _fanCam = fanCam;
        // The overlay request is chained here, so overlays are fetched only after the fan cam
        // whose DefaultPlatformEventId they need.
        _fdao.getOverlayData(Overlay.class, _fanCam.DefaultPlatformEventId);
    }

    @Override
    public void onDataLoaded(Photo[] photos) {
    }

    @Override
    public void onDataLoaded(List<Overlay> overlays) {
        _overlays = overlays;
        showOverlaySelector();
    }

    @Override
    public void onDataLoadedFailed(FanCam fanCam) {
    }

    @Override
    public void onDataLoadedFailed(List<Overlay> overlays) {
    }

    private void getFanCam() {
        _fdao.getFanCamData(FanCam.class, this.getModuleInstanceKey());
    }

    /** Records the index of the selected overlay. */
    public void overlaySelected(int index) {
        // The stored index is saved with the state and used by showCaptureFragment on restore and
        // on a back press.
        _overlayIndex = index;
    }

    private void showOverlaySelector() {
        // Does nothing until both loads have finished.
        if (_fanCam != null && _overlays != null)
            showFragment(OverlaySelectorFragment.newInstance(_fanCam, _overlays), "OverlaySelector");
    }

    private void showCaptureFragment(int overlayIndex) {
        if ((_fanCam != null) && (_overlays != null)) {
            // An existing fragment under this tag is reused as is, so overlayIndex only affects a
            // newly created one.
            CapturePictureFragment captureFragment = (CapturePictureFragment) getSupportFragmentManager().findFragmentByTag("PhotoCaptureFragment");
            if (captureFragment == null)
                captureFragment = CapturePictureFragment.newInstance(_fanCam, _overlays, overlayIndex);
            showFragment(captureFragment, "PhotoCaptureFragment");
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is read before the back stack is popped, so the branches below react to the
        // screen the user was on.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
        try {
            // Pops every back stack entry; any exception here is only logged, and the branch logic
            // still runs.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ex) {
            Logger.logDebug("DEBUG", "IllegalStateException on exit");
        }
        // From capture, back returns to the overlay selector; from the selector or the photo list,
        // the normal activity back handling runs.
        if (frag instanceof CapturePictureFragment){
            showOverlaySelector();
        }
        else if (frag instanceof OverlaySelectorFragment){
            super.onBackPressed();
        }
        else if (frag instanceof CameraRollPhotoListFragment){
            super.onBackPressed();
        }
        else{
            // Any other fragment, or none, leads to the capture screen with the last selected
            // overlay.
            showCaptureFragment(_overlayIndex);
        }
    }
}
