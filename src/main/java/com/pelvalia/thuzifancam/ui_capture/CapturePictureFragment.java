/*
 * Builds the capture screen from fragment arguments (the FanCam config and overlays as Gson JSON,
 * plus the starting overlay index) and a view model over the CaptureTemplate. onCreateView ties a
 * CameraView to the view lifecycle, wires capture, camera flip, the flash cycle and the zoom seek
 * bar, and shows the selected overlay. A taken picture is decoded to a bitmap of at most 2048
 * pixels per side and written to a fixed cache file. The file path is then passed with the same
 * config to CameraMergeImagesFragment through FanCamActivity. The flash mode survives recreation,
 * while the overlay index is read only from the arguments.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentCapturePictureBinding;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzifancam.FanCamActivity;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import logging.Logger;

/**
 * Camera preview under the selected overlay, with capture, flip camera, flash mode (0 off, 1 on,
 * 2 auto, 3 torch) and zoom. The taken picture is saved to the cache and handed to the merge screen.
 */
public class CapturePictureFragment extends Fragment {

    private static final String ARG_FANCAM = "fancam";
    private static final String ARG_OVERLAYS = "overlays";
    private static final String ARG_CURRENT_OVERLAY = "current-overlay_indx";
    private static final String STATE_FLASH = "flash";
    /**
     * Upper bound in pixels on both width and height when the taken picture is decoded.
     */
    private static final int MAX_PICTURE_SIZE = 2048;

    private CapturePictureViewModel _viewModel;
    private FanCam _fanCam;
    private List<Overlay> _overlays;
    private int _currentOverlayIndex;
    private CameraView _camera;

    public static CapturePictureFragment newInstance(FanCam fanCam, List<Overlay> overlays, int currentOverlayIndex) {
        CapturePictureFragment fragment = new CapturePictureFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(ARG_FANCAM, gson.toJson(fanCam));
        args.putString(ARG_OVERLAYS, gson.toJson(overlays));
        args.putInt(ARG_CURRENT_OVERLAY, currentOverlayIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public CapturePictureFragment() {
        // Required empty public constructor
    }

    /**
     * Shows the overlay in the view, using the landscape asset in landscape when there is one.
     */
    static void showOverlay(Activity activity, ImageView view, Overlay overlay) {
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only Asset is set on this temporary GraphicElement; its other fields keep their initial
        // values.
        GraphicElement ge = new GraphicElement();
        ge.Asset = (landscape && overlay.LandscapeAsset != null) ? overlay.LandscapeAsset : overlay.PortraitAsset;
        ge.applyLayout(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        _overlays = gson.fromJson(getArguments().getString(ARG_OVERLAYS), new TypeToken<List<Overlay>>() {}.getType());
        _fanCam = gson.fromJson(getArguments().getString(ARG_FANCAM), FanCam.class);
        // Unlike the merge screen, this index is not restored from saved state, so recreation goes
        // back to the overlay in the arguments.
        _currentOverlayIndex = getArguments().getInt(ARG_CURRENT_OVERLAY);
        _viewModel = new CapturePictureViewModel(_fanCam.CaptureTemplate);
        // Restores the flash mode, so a rotation keeps the user's choice.
        if (savedInstanceState != null)
            _viewModel.setFlash(savedInstanceState.getInt(STATE_FLASH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCapturePictureBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_capture_picture, container, false);
        binding.setCapture(_viewModel);

        _camera = binding.cameraPreview;
        // Binding to the view lifecycle lets CameraView open and close the camera together with
        // the view.
        _camera.setLifecycleOwner(getViewLifecycleOwner());
        // The stored int is used as an index into Flash.values(), whose order gives the mapping in
        // the class comment.
        _camera.setFlash(Flash.values()[_viewModel.getFlash()]);
        _camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                // Decoding applies the picture's rotation, so the saved file is upright.
                result.toBitmap(MAX_PICTURE_SIZE, MAX_PICTURE_SIZE, bitmap -> {
                    // The callback can arrive after the fragment is detached, or with a failed
                    // decode; in both cases the picture is silently dropped.
                    if (bitmap != null && isAdded())
                        pictureTaken(bitmap);
                });
            }
        });

        showOverlay(getActivity(), binding.overlay, _overlays.get(_currentOverlayIndex));

        binding.captureButton.setOnClickListener(v -> _camera.takePicture());
        binding.flipCameraButton.setOnClickListener(v -> _camera.toggleFacing());
        binding.flash.setOnClickListener(v -> {
            // Cycles 0, 1, 2, 3 and back to 0; e.g. from 3, (3 + 1) % 4 = 0 turns the flash off.
            _viewModel.setFlash((_viewModel.getFlash() + 1) % 4);
            _camera.setFlash(Flash.values()[_viewModel.getFlash()]);
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a 0-to-1 zoom fraction; e.g. progress 25 on a max of 100 gives
                // 0.25.
                _camera.setZoom((float) progress / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The capture screen has portrait and landscape layouts, so it follows the device again
        // after the portrait-locked overlay selector.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_FLASH, _viewModel.getFlash());
        super.onSaveInstanceState(outState);
    }

    private void pictureTaken(Bitmap bitmap) {
        // Each capture overwrites the same cache file, so only the latest picture is kept there.
        File file = new File(getContext().getCacheDir(), "fancam_capture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Logger.logError(e);
            // On a write failure the error is only logged and the screen stays on capture.
            return;
        }
        // The merge screen gets the file path, not the bitmap.
        CameraMergeImagesFragment fragment = CameraMergeImagesFragment.newInstance(_fanCam, _overlays, _currentOverlayIndex, file.getPath());
        ((FanCamActivity) getActivity()).showFragment(fragment, "MergeImagesFragment");
    }
}
