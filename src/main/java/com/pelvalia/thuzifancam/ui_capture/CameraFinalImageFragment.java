/*
 * Shows the photo just taken, with a share-to-gallery switch and a share view, then returns to the
 * capture screen. newInstance packs the FanCam, overlays, overlay index and photo path into the
 * arguments. onCreate unpacks them and builds the view model from the FanCam's final image
 * template, and onCreateView then binds that model. The "sharePhoto" preference presets the
 * switch, and both the prompt dialog and the Done button write it. Done may upload the photo, then
 * clears the back stack and opens a fresh capture fragment with the same FanCam, overlays and
 * index.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentCameraFinalImageBinding;
import com.squareup.picasso.Picasso;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.models.elements.MobileAppText;
import com.pelvalia.thuzicore.models.elements.MobileAppTextFont;
import com.pelvalia.thuzifancam.FanCamActivity;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;
import com.pelvalia.thuzifancam.repositories.PhotoRepository;
import com.pelvalia.thuzifancam.ui_sharing.ShareView;

import java.lang.reflect.Type;
import java.util.List;

import logging.Logger;

public class CameraFinalImageFragment extends Fragment {

    /**
     * Argument keys. Android keeps a fragment's arguments when it recreates the fragment, so
     * onCreate can always rebuild its state from them.
     */
    private static final String ARG_FANCAM = "fancam";
    private static final String ARG_OVERLAYS = "overlays";
    private static final String ARG_CURRENT_OVERLAY = "current-overlay_indx";
    private static final String ARG_PHOTO_PATH = "photo-path";

    private CameraFinalImageViewModel _viewModel;
    private FanCam _fanCam;
    private List<Overlay> _overlays;
    /**
     * Not used here except to pass it on, so the next capture screen starts on the same overlay.
     */
    private int _currentOverlayIndex;
    private Switch _shareSwitch;
    private ShareView _shareView;
    private String _contentFilePath;

    /**
     * The FanCam and the overlay list go in as JSON strings. For example, two overlays become one
     * string holding a two-element array, which onCreate parses back with the same TypeToken.
     */
    public static CameraFinalImageFragment newInstance(FanCam fanCam, List<Overlay> overlays, int currentOverlayIndex, String mediaPath) {
        CameraFinalImageFragment fragment = new CameraFinalImageFragment();
        Bundle args = new Bundle();

        // Use Gson to pass complex object as a string
        Gson gson = new Gson();
        args.putString(ARG_FANCAM, gson.toJson(fanCam));
        args.putString(ARG_PHOTO_PATH, mediaPath);
        args.putString(ARG_OVERLAYS, gson.toJson(overlays));
        args.putInt(ARG_CURRENT_OVERLAY, currentOverlayIndex);

        fragment.setArguments(args);
        return fragment;
    }

    public CameraFinalImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        _contentFilePath = getArguments().getString(ARG_PHOTO_PATH);

        Gson gson = new Gson();
        Type type = new TypeToken<List<Overlay>>() {}.getType();
        _overlays = gson.fromJson(getArguments().getString(ARG_OVERLAYS), type);
        _fanCam = gson.fromJson(getArguments().getString(ARG_FANCAM), FanCam.class);
        _currentOverlayIndex = getArguments().getInt(ARG_CURRENT_OVERLAY);

        // Each view model getter reads a field of this template, so a FanCam without
        // FinalImageTemplate fails on first binding.
        _viewModel = new CameraFinalImageViewModel(_fanCam.FinalImageTemplate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCameraFinalImageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera_final_image, container, false);
        binding.setFinalImage(_viewModel);
        View rootView = binding.getRoot();

        // Photo
        ImageView photo = rootView.findViewById(R.id.finalImagePhoto);
        Picasso.with(getContext()).load("file://" + _contentFilePath).into(photo);

        // Share toggle
        _shareSwitch = rootView.findViewById(R.id.finalImageShareSwitch);
        // With no ShareInGalleryButton the title is null, and applyTitle hides the switch.
        MobileAppText title =  _viewModel.getShareInGalleryButton() != null ? _viewModel.getShareInGalleryButton().Title : null;
        applyTitle(getContext(), title, _shareSwitch);

        Button finishButton = rootView.findViewById(R.id.finalImageDoneButton);
        finishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The switch is hidden when there is no button title or no QR code. In that case
                // no preference is saved and nothing is uploaded.
                if (_shareSwitch.getVisibility() == View.VISIBLE) {
                    //If public save preferences----------------------------------------------------------
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sharePhoto", _shareSwitch.isChecked()).apply();

                    //Upload the user has chosen to share the photo publicly.
                    if (_shareSwitch.isChecked()) {
                        uploadToPlatform(_contentFilePath);
                    }
                }
                // Runs whether or not the photo was shared.
                onFinalImageComplete();
            }
        });

        //If User Logged in
        if (CurrentUser.hasQRCode()) {
            // Determine default setting
            boolean defaultPublicSetting = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("sharePhoto", true);

            _shareSwitch.setChecked(defaultPublicSetting);

            //If first time they are seeing the prompt
            if (savedInstanceState == null) {
                showMakePublicDialog();
            }
        } else {
            // Runs after applyTitle, so hiding the switch here wins even if the title made it
            // visible.
            _shareSwitch.setChecked(false);
            _shareSwitch.setVisibility(View.GONE);
        }

        //Share link
        _shareView = rootView.findViewById(R.id.sharing);
        _shareView.activateShare(_contentFilePath, "FanCam", ShareView.ShareType.MEDIA, _fanCam.FacebookShareTitle, _fanCam.TwitterShareTitle, _fanCam.EmailShareTitle, _fanCam.FacebookShareDescription, _fanCam.TwitterShareDescription, _fanCam.EmailShareDescription);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // _shareView is assigned in onCreateView, so this expects the view to exist when a result
        // arrives.
        _shareView.onActivityResult(requestCode, resultCode, data);
    }

    // Leaves a value in the saved state so the share prompt is not shown again when the view is recreated.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("saved", "question asked");
        super.onSaveInstanceState(outState);
    }

    /**
     * A null title hides the switch. Every font setting is optional: a zero or negative PointSize
     * keeps the current size, and a null typeface keeps the default family but still gets the
     * style. The color must be something Color.parseColor accepts, for example "#FF0000", or it
     * throws IllegalArgumentException.
     */
    public static void applyTitle(Context context, MobileAppText title, Switch shareToggle) {
        if (title == null) {
            shareToggle.setVisibility(View.GONE);
            return;
        } else {
            shareToggle.setVisibility(View.VISIBLE);
        }

        shareToggle.setText(title.Text);

        MobileAppTextFont font = title.Font;
        if (font == null) {
            return;
        }

        Typeface typeface = null;
        if (!TextUtils.isEmpty(font.TypeFace)) {
                // Loads the font file from the app assets. For example, TypeFace "Custom.ttf"
                // loads "fonts/Custom.ttf".
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.TypeFace);
        }

        if (font.PointSize > 0) {
                shareToggle.setTextSize(font.PointSize);
        }

        // The bold and italic flags map to the four Typeface styles, and both flags true gives
        // BOLD_ITALIC.
        if (font.IsBold) {
            if (font.IsItalic) {
                shareToggle.setTypeface(typeface, Typeface.BOLD_ITALIC);
            } else {
                shareToggle.setTypeface(typeface, Typeface.BOLD);
            }
        } else {
            if (font.IsItalic) {
                shareToggle.setTypeface(typeface, Typeface.ITALIC);
            } else {
                shareToggle.setTypeface(typeface);
            }
        }

        if (!TextUtils.isEmpty(font.Color)) {
            shareToggle.setTextColor(Color.parseColor(font.Color));
        }
    }

    /**
     * Both buttons set the switch and save the same "sharePhoto" preference, so the choice becomes
     * the default next time. The prompt text is styled from the template's ShareInGalleryPrompt.
     */
    private void showMakePublicDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textView = (TextView) dialog.findViewById(R.id.text);
        LabelElement.applyLayout(getActivity(), textView, _viewModel.getShareInGalleryPrompt());

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _shareSwitch.setChecked(true);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sharePhoto", true).apply();
                dialog.dismiss();
            }
        });
        Button dialogButtonNO = (Button) dialog.findViewById(R.id.dialogButtonNO);
        dialogButtonNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _shareSwitch.setChecked(false);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sharePhoto", false).apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uploads nothing without a current event. PhotoRepository starts the upload on its own thread
     * and reports no result, so Done does not wait for it.
     */
    private void uploadToPlatform(String absoluteFilePath) {
        PlatformEvent currentPlatformEvent = CurrentUser.getCurrentPlatformEvent();
        if (currentPlatformEvent == null) {
            return;
        }
        PhotoRepository.postPhotoAsync(currentPlatformEvent.Id, CurrentUser.getCurrentQRCode(), absoluteFilePath);
    }

    public void onFinalImageComplete() {
        try {
            // Pops every entry on the back stack. Any exception, such as one raised after the
            // state is saved, is logged and skipped, and the capture fragment is still shown.
            getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        catch (Exception ex) {
            Logger.logDebug("DEBUG", "IllegalStateException on exit");
        }
        showCaptureFragment();
    }

    private void showCaptureFragment() {
        // Reuses the unpacked FanCam, overlays and index, so capture resumes with the same
        // configuration.
        CapturePictureFragment fragment = CapturePictureFragment.newInstance(_fanCam, _overlays, _currentOverlayIndex);
        ((FanCamActivity)getActivity()).showFragment(fragment, "PhotoCaptureFragment");
    }
}
