/*
 * Shows one saved photo full-size, with share controls for a fan cam. newInstance stores the fan
 * cam id and the file path in the arguments. onCreate builds a PhotoViewModel from them, which
 * starts loading the fan cam data. onCreateView binds that model to the layout; the two binding
 * adapters then load the image file and, once the fan cam arrives, turn on sharing with its titles
 * and descriptions. Activity results are passed on to the share view, so onCreateView must run
 * before any result arrives.
 */
package com.pelvalia.thuzifancam.ui_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentPhotoBinding;
import com.squareup.picasso.Picasso;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.ui_sharing.ShareView;

import logging.Logger;

public class CameraRollPhotoFragment extends Fragment {
    private static final String ARG_PHOTO_PATH = "photo-path";
    private static final String ARG_FANCAM_ID = "fancam-id";
    private PhotoViewModel _viewModel;
    private ShareView _shareView;

    /**
     * Data binding calls this when either fan_cam or photo_path changes. The fan cam stays null
     * until the model's load finishes, so sharing remains inactive until then.
     */
    @BindingAdapter({"fan_cam", "photo_path"})
    public static void onFanCamAvailable(ShareView shareView, FanCam fanCam, String photoPath)
    {
        if (fanCam == null)
            return;

        shareView.activateShare(photoPath, "CameraRollPhotos", ShareView.ShareType.MEDIA,
                fanCam.FacebookShareTitle, fanCam.TwitterShareTitle, fanCam.EmailShareTitle,
                fanCam.FacebookShareDescription, fanCam.TwitterShareDescription, fanCam.EmailShareDescription);
    }

    @BindingAdapter("photo_path")
    public static void onPhotoPathAvailable(ImageView photo, String photoPath)
    {
        Picasso.with(photo.getContext()).load("file://" + photoPath).into(photo);
    }

    public CameraRollPhotoFragment() {
    }

    /**
     * Use this to create the fragment: the arguments bundle survives when the framework recreates
     * the fragment through the empty constructor.
     */
    public static CameraRollPhotoFragment newInstance(String fanCamId, String photoPath) {
        CameraRollPhotoFragment fragment = new CameraRollPhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FANCAM_ID, fanCamId);
        args.putString(ARG_PHOTO_PATH, photoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logEvent("FanCamPhotoDetail");

        // Saving is turned off for this screen (canSave is false). The arguments are read without
        // a null check, so the fragment must have been created through newInstance.
        _viewModel = new PhotoViewModel(getArguments().getString(ARG_FANCAM_ID), getArguments().getString(ARG_PHOTO_PATH), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPhotoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo, container, false);
        binding.setPhoto(_viewModel);
        View rootView= binding.getRoot();
        // Kept so onActivityResult can forward results to it; it is null until onCreateView has
        // run.
        _shareView = (ShareView) rootView.findViewById(R.id.sharing);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        _shareView.onActivityResult(requestCode, resultCode, data);
    }
}
