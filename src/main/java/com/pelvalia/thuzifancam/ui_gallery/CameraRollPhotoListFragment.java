/*
 * Shows the photos of a fan cam's album as a list or grid, and lets the user open or delete them.
 * onCreate builds a CameraRollPhotoListViewModel, which loads the fan cam data and the album's
 * files. onCreateView binds the model, attaches an adapter over the model's photo list, and
 * reports whether writing to external storage is permitted, which decides whether event photos get
 * downloaded. The adapter calls onPhotoSelected on a tap, which swaps in CameraRollPhotoFragment
 * on the back stack. It calls onPhotoSelectedToDelete on a long press, which asks for confirmation
 * before removing the file, its media store entry and its list entry.
 */
package com.pelvalia.thuzifancam.ui_gallery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentPhotoListBinding;
import com.pelvalia.thuzifancam.PhotoHelper;

import java.io.File;
import java.util.ArrayList;

import logging.Logger;

public class CameraRollPhotoListFragment extends Fragment {
    private static final String ARG_FAN_CAM_ID = "fan-cam-id";
    public static final int CAMERA_ROLL_PHOTO_LIST_PERMISSIONS_REQUEST_WRITE_EXTERNAL_SAVE = 333;
    private View _rootView;
    private CameraRollPhotoListViewModel _viewModel;


    /**
     * Data binding calls this when columnCount changes. A value of 1 or less gives a vertical
     * list, and anything larger gives a grid with that many columns, so 3 gives a three-column
     * grid. Each call replaces the previous layout manager with a new one.
     */
    @BindingAdapter({"columnCount"})
    public static void bindColumnCount(RecyclerView recyclerView, int columnCount){
        RecyclerView.LayoutManager manager;
        if(columnCount <= 1) {
            manager = new LinearLayoutManager(recyclerView.getContext());
        } else {
            manager = new GridLayoutManager(recyclerView.getContext(), columnCount);
        }
        recyclerView.setLayoutManager(manager);
    }

    /**
     * The adapter holds the same list object the model changes, so a refresh is all that is needed
     * and the passed list is not read. Before the adapter is attached, as on the first binding
     * pass, nothing happens.
     */
    @BindingAdapter({"photos"})
    public static void bindPhotos(RecyclerView recyclerView, ArrayList<String> photos) {
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    public CameraRollPhotoListFragment() {
    }

    public static CameraRollPhotoListFragment newInstance(String fanCamId) {
        CameraRollPhotoListFragment fragment = new CameraRollPhotoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FAN_CAM_ID, fanCamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logEvent("FanCamPhotoGallery");

        // Passing the saved state lets the model restore the column count after the fragment is
        // recreated.
        _viewModel = new CameraRollPhotoListViewModel(savedInstanceState, getArguments().getString(ARG_FAN_CAM_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPhotoListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_list, container, false);
        binding.setPhotoListLayout(_viewModel);
        _rootView = binding.getRoot();

        // The adapter shares the model's list instance rather than a copy, which is why bindPhotos
        // only has to notify it.
        CameraRollPhotoListItemRecyclerViewAdapter adapter =  new CameraRollPhotoListItemRecyclerViewAdapter(_viewModel.getPhotos(), this);
        RecyclerView recyclerView = (RecyclerView) _rootView.findViewById(R.id.photoList);
        recyclerView.setAdapter(adapter);

        TextView instructionsLabel = (TextView)_rootView.findViewById(R.id.deleteTextView);
        // The label is always shown. It is styled from the template only if the fan cam has
        // already loaded at this point; otherwise it keeps its layout styling.
        instructionsLabel.setVisibility(View.VISIBLE);
        if(_viewModel.getInstructions() != null)
            _viewModel.getInstructions().applyLayout(getActivity(), instructionsLabel);

        // Checked each time the view is created. When permission is granted, setCanWrite also
        // starts the event photo download, so a permission granted later takes effect the next
        // time the view is created.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            _viewModel.setCanWrite(false);
        else
            _viewModel.setCanWrite(true);

        return _rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        // Stores the column count in the bundle before the superclass saves the rest of the state.
        _viewModel.onSaveIntanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void onPhotoSelected(String photo) {
        // Replaces whatever fills the container holding this fragment's root, found by the
        // parent's id. The back stack entry lets Back return to the list.
        getFragmentManager().beginTransaction()
                .replace(((ViewGroup)_rootView.getParent()).getId(), CameraRollPhotoFragment.newInstance(_viewModel.getFanCamId(), photo), "CameraRollPhotoFragment")
                .addToBackStack("CameraRollPhotoFragment")
                .commit();
    }

    public void onPhotoSelectedToDelete(String photo) {
        presentDeleteDialog(photo);
    }

    private void presentDeleteDialog(final String photo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        alertDialogBuilder.setTitle("Delete photo?");
        alertDialogBuilder
                .setMessage("Do you want to delete this photo?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The file is removed from disk first, then from the media store, then
                        // from the model's list, so the grid refresh comes after the file is gone.
                        File file = new File(photo);
                        file.delete();
                        PhotoHelper.deleteFileFromMediaStore(getContext(), file);
                        _viewModel.deletePhoto(photo);
                        dialogInterface.cancel();
                    }

                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false);

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
