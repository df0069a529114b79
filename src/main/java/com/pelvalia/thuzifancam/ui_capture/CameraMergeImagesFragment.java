/*
 * Receives the FanCam config, the overlay list, the starting overlay index and the photo file path
 * as fragment arguments, with the objects stored as Gson JSON. onCreate rebuilds them along with
 * the view model, and onCreateView shows the photo and current overlay and wires the buttons.
 * Stepping through overlays wraps around and reports each choice to FanCamActivity, and the chosen
 * index survives recreation through saved state. Done renders the two views into a bitmap, writes
 * it to the album directory and hands the file to the final image fragment. The host activity must
 * be a FanCamActivity, since it is cast to one.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.piasy.biv.view.BigImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentCameraMergeImagesBinding;
import com.pelvalia.thuzifancam.FanCamActivity;
import com.pelvalia.thuzifancam.PhotoHelper;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import logging.Logger;

/**
 * Lets the user pan and zoom the captured photo under the overlay and step through the overlays;
 * Done saves what is shown, photo and overlay, as one JPEG in the album and opens the final image.
 */
public class CameraMergeImagesFragment extends Fragment {

    private static final String ARG_FANCAM = "fancam";
    private static final String ARG_OVERLAYS = "overlays";
    private static final String ARG_CURRENT_OVERLAY = "current-overlay_indx";
    private static final String ARG_PHOTO_PATH = "photo-path";
    private static final String STATE_INDEX = "overlay-index";

    private CameraMergeImagesViewModel _viewModel;
    private FanCam _fanCam;
    private List<Overlay> _overlays;
    private int _currentOverlayIndex;
    private String _photoPath;
    private BigImageView _photo;
    private ImageView _overlay;

    /**
     * Objects go in as JSON strings so they fit in a Bundle; the fragment parses its own copies in
     * onCreate.
     */
    public static CameraMergeImagesFragment newInstance(FanCam fanCam, List<Overlay> overlays, int currentOverlayIndex, String photoPath) {
        CameraMergeImagesFragment fragment = new CameraMergeImagesFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(ARG_FANCAM, gson.toJson(fanCam));
        args.putString(ARG_OVERLAYS, gson.toJson(overlays));
        args.putInt(ARG_CURRENT_OVERLAY, currentOverlayIndex);
        args.putString(ARG_PHOTO_PATH, photoPath);
        fragment.setArguments(args);
        return fragment;
    }

    public CameraMergeImagesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        _overlays = gson.fromJson(getArguments().getString(ARG_OVERLAYS), new TypeToken<List<Overlay>>() {}.getType());
        _fanCam = gson.fromJson(getArguments().getString(ARG_FANCAM), FanCam.class);
        _photoPath = getArguments().getString(ARG_PHOTO_PATH);
        // Saved state wins over the argument, so after recreation the last chosen overlay is shown
        // rather than the one passed in.
        _currentOverlayIndex = savedInstanceState == null ? getArguments().getInt(ARG_CURRENT_OVERLAY) : savedInstanceState.getInt(STATE_INDEX);
        _viewModel = new CameraMergeImagesViewModel(_fanCam.MergeTemplate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCameraMergeImagesBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera_merge_images, container, false);
        binding.setMerge(_viewModel);

        _photo = binding.mergeImagesPhoto;
        // mergeImages later draws this view as it is shown, so the user's pan and zoom end up in
        // the saved JPEG.
        _photo.showImage(Uri.fromFile(new File(_photoPath)));
        _overlay = binding.mergeImagesOverlay;
        // _currentOverlayIndex must lie within _overlays; an out-of-range index throws here.
        CapturePictureFragment.showOverlay(getActivity(), _overlay, _overlays.get(_currentOverlayIndex));

        binding.instructionalOverlay.setOnClickListener(v -> v.setVisibility(View.GONE));
        binding.previousOverlayButton.setOnClickListener(v -> changeOverlay(-1));
        binding.nextOverlayButton.setOnClickListener(v -> changeOverlay(1));
        binding.doneBtn.setOnClickListener(v -> mergeImages());
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_INDEX, _currentOverlayIndex);
        super.onSaveInstanceState(outState);
    }

    private void changeOverlay(int step) {
        // Adding size before the modulo keeps the result non-negative. With 3 overlays, stepping
        // back from 0 gives (0 - 1 + 3) % 3 = 2, and stepping forward from 2 gives (2 + 1 + 3) % 3
        // = 0. An empty list throws ArithmeticException.
        _currentOverlayIndex = (_currentOverlayIndex + step + _overlays.size()) % _overlays.size();
        ((FanCamActivity) getActivity()).overlaySelected(_currentOverlayIndex);
        CapturePictureFragment.showOverlay(getActivity(), _overlay, _overlays.get(_currentOverlayIndex));
    }

    /**
     * Draws the photo view as the user framed it, then the overlay at its place over the photo.
     */
    private void mergeImages() {
        // The bitmap takes the photo view's size, so any part of the overlay outside the photo's
        // bounds is clipped.
        Bitmap merged = Bitmap.createBitmap(_photo.getWidth(), _photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        // View.draw renders the photo at its current pan and zoom, not the full-resolution file.
        _photo.draw(canvas);
        // Shifts the canvas by the overlay's offset from the photo; e.g. an overlay at top 120
        // over a photo at top 100 is drawn 20 pixels down. The offsets compare parent-relative
        // positions, so they hold only when both views share a parent.
        canvas.translate(_overlay.getLeft() - _photo.getLeft(), _overlay.getTop() - _photo.getTop());
        _overlay.draw(canvas);

        // The file is named by the current time in milliseconds, so successive saves do not
        // overwrite each other.
        File file = new File(PhotoHelper.getPhotoDirectory(_fanCam.AlbumName), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100; JPEG stores no alpha channel.
            merged.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Logger.logError(e);
            // On a write failure the error is only logged and the user stays on this screen.
            return;
        }
        CameraFinalImageFragment fragment = CameraFinalImageFragment.newInstance(_fanCam, _overlays, _currentOverlayIndex, file.getPath());
        ((FanCamActivity) getActivity()).showFragment(fragment, "FinalImageFragment");
    }
}
