/*
 * Shows a fan cam's overlays as a list or grid, starts downloads of each overlay's preview,
 * portrait and landscape assets, and opens the capture fragment once a ready overlay is picked and
 * permissions are held. newInstance stores the fan cam and overlays as JSON in the arguments, and
 * onCreate parses them back before it builds the view model. Adapter taps call onOverlaySelected.
 * If a permission is missing, the index is kept in _selectedOverlayIndex and retried in onResume,
 * and a refused camera request clears it.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentOverlayListBinding;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.repositories.AssetRepository;
import com.pelvalia.thuzifancam.FanCamActivity;
import com.pelvalia.thuzifancam.models.FanCam;
import com.pelvalia.thuzifancam.models.Overlay;

import java.lang.reflect.Type;
import java.util.List;

import logging.Logger;

/**
 * A fragment showing the list of overlays of a fan cam to choose from.
 */
public class OverlaySelectorFragment extends Fragment
{
	
	// *********************************************************************************
	// *************** Fields **********************************************************
	// *********************************************************************************
	
	private static final String ARG_OVERLAYS = "overlays";
	private static final String ARG_FANCAM = "fancam";
	private List<Overlay> _overlays;
	private FanCam _fanCam;
	private OverlaySelectorViewModel _viewModel;
	/**
	 * -1 means no selection is pending. Any other value is the overlay index waiting on the
	 * permission request, which onResume retries.
	 */
	private int _selectedOverlayIndex = -1;
	/**
	 * onRequestPermissionsResult matches this request code to recognise the permission request
	 * this fragment sent.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 555;
	
	// *********************************************************************************
	// *************** Constructors ****************************************************
	// *********************************************************************************
	
	public OverlaySelectorFragment()
	{
	}
	
	/**
	 * Gson turns both objects into JSON strings so they fit in the argument Bundle. onCreate must
	 * read them back under the same two keys.
	 */
	public static OverlaySelectorFragment newInstance(FanCam fanCam, List<Overlay> overlays)
	{
		OverlaySelectorFragment fragment = new OverlaySelectorFragment();
		Bundle args = new Bundle();
		Gson gson = new Gson();
		args.putString(ARG_FANCAM, gson.toJson(fanCam));
		args.putString(ARG_OVERLAYS, gson.toJson(overlays));
		fragment.setArguments(args);
		return fragment;
	}
	
	// *********************************************************************************
	// *************** Overrides *******************************************************
	// *********************************************************************************
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Gson gson = new Gson();
		// The TypeToken keeps the generic element type, so Gson builds Overlay objects rather than
		// untyped maps.
		Type overlayListType = new TypeToken<List<Overlay>>(){}.getType();
		_overlays = gson.fromJson(getArguments().getString(ARG_OVERLAYS), overlayListType);
		_fanCam = gson.fromJson(getArguments().getString(ARG_FANCAM), FanCam.class);
		// The view model takes the column count from savedInstanceState when it has one, and
		// otherwise from the template default.
		_viewModel = new OverlaySelectorViewModel(savedInstanceState, _fanCam.OverlayListTemplate);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FragmentOverlayListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_overlay_list, container, false);
		binding.setOverlayListLayout(_viewModel);

		// Set the adapter
		View view = binding.getRoot();
		final OverlaySelectorRecyclerViewAdapter adapter = new OverlaySelectorRecyclerViewAdapter(_overlays, this);
		RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.overlayList));
		// A column count of 1 or less, including 0 or a negative value, gives a vertical list. A
		// count of 3 gives a three-column grid.
		if(_viewModel.getColumnCount() <= 1)
		{
			recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		}
		else
		{
			recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), _viewModel.getColumnCount()));
		}
		recyclerView.setAdapter(adapter);
		
		// Queue the background assets for each overlay for download so they'll be available early in the capture process
		final Activity activity = getActivity();
		// The downloads are queued each time the view is created. The callbacks capture the same
		// Overlay objects the adapter shows, so flags set here are seen by later taps.
		for (final Overlay thisOverlay : _overlays)
		{
			AssetRepository.getAssetCacheAsync(getActivity(), thisOverlay.PreviewAsset, new TzCompletionStatusNotifier()
			{
				@Override
				public void onSuccess()
				{
					// RecyclerView must be updated on the UI thread, so the refresh is posted
					// there whatever thread the callback runs on. notifyDataSetChanged rebinds
					// every row.
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							adapter.notifyDataSetChanged();
						}
					});
				}
				
				@Override
				public void onFailure(String errorMessage) { }
			});
			
			// Queue the portrait version of the overlay for download
			AssetRepository.getAssetCacheAsync(getActivity(), thisOverlay.PortraitAsset, new TzCompletionStatusNotifier()
			{
				@Override
				public void onSuccess()
				{
					// Update the overlay so we know the overlay is ready
					thisOverlay.flagPortraitAssetAvailable();
				}
				
				// A failed download sets no flag, and nothing here retries it.
				@Override
				public void onFailure(String errorMessage)
				{
				
				}
			});
			
			// Queue the landscape version of the overlay for download
			AssetRepository.getAssetCacheAsync(getActivity(), thisOverlay.LandscapeAsset, new TzCompletionStatusNotifier()
			{
				@Override
				public void onSuccess()
				{
					// Update the overlay so we know the overlay is ready
					thisOverlay.flagLandscapeAssetAvailable();
				}
				
				@Override
				public void onFailure(String errorMessage)
				{
				
				}
			});
		}

		return view;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only this fragment's camera request code is handled. Just the first grant result is
		// checked, which belongs to CAMERA, the first of the three permissions requested.
		switch (requestCode)
		{
			case MY_PERMISSIONS_REQUEST_CAMERA:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{ }
				else
				{
					// Clearing the index stops onResume from retrying the selection and asking for
					// permission again after a refusal.
					_selectedOverlayIndex = -1;
					Toast.makeText(getContext(), "Allow access to camera in Settings to enjoy the full app experience!", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Forces portrait orientation on the activity every time the fragment resumes.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// A pending index means permissions were requested earlier. The grant branch above does
		// nothing, so this retry is what opens the capture screen once access is allowed.
		if(_selectedOverlayIndex != -1)
		{
			onOverlaySelected(_selectedOverlayIndex);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The view model writes its column count into the bundle before the superclass saves it,
		// and onCreate restores the count on recreation.
		_viewModel.onSaveIntanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	public void onOverlaySelected(final int overlayIndex)
	{
		// abort if the selected overlay is not fully downloaded and ready to use
		if(_overlays.get(overlayIndex).allAssetsAvailable() == false)
		{
			return;
		}
		
		((FanCamActivity)getActivity()).overlaySelected(overlayIndex);
		// All three permissions must be granted. If any one is missing, all three are requested
		// together under the same code.
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			_selectedOverlayIndex = overlayIndex;
			requestPermissions(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
			
		}
		else
		{
			// The index is cleared before navigating so that a later resume does not open the
			// capture fragment a second time.
			_selectedOverlayIndex = -1;
			Logger.logEvent("FanCamOverlayList");
			showCaptureFragment(overlayIndex);
		}
	}
	
	private void showCaptureFragment(int overlayIndex)
	{
		// The capture fragment receives the fan cam, the full overlay list and the chosen index.
		CapturePictureFragment cpf = CapturePictureFragment.newInstance(_fanCam, _overlays, overlayIndex);
		((FanCamActivity)getActivity()).showFragment(cpf, "PhotoCaptureFragment");
	}
}
