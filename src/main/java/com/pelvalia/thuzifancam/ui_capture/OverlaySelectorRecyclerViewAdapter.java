/*
 * Binds each Overlay to a row inflated from fragment_overlay, showing its preview image or a
 * spinner, and sends row taps to OverlaySelectorFragment by list position. The fragment passes in
 * its own overlay list and calls notifyDataSetChanged when a preview download finishes, which
 * rebinds every row.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzifancam.models.Overlay;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link Overlay} previews and reports
 * clicks to the owning {@link OverlaySelectorFragment}.
 */
class OverlaySelectorRecyclerViewAdapter extends RecyclerView.Adapter<OverlaySelectorRecyclerViewAdapter.ViewHolder>
{
	private final List<Overlay> _overlays;
	private final OverlaySelectorFragment _listener;
	
	OverlaySelectorRecyclerViewAdapter(List<Overlay> overlays, OverlaySelectorFragment listener)
	{
		_overlays = overlays;
		_listener = listener;
	}
	
	@Override
	public OverlaySelectorRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_overlay, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final OverlaySelectorRecyclerViewAdapter.ViewHolder holder, int position)
	{
		// The position is captured when the row is bound, so a tap reports the index the row had
		// at its last bind.
		final int overlayIndex = position;
		holder.mOverlay = _overlays.get(position);

		// With a non-null PreviewAsset, a throwaway GraphicElement loads the image into the row
		// and the spinner is hidden. With a null one, the spinner shows instead.
		if(holder.mOverlay.PreviewAsset != null)
		{
			GraphicElement ge = new GraphicElement();
			ge.Asset = holder.mOverlay.PreviewAsset;
			ge.applyLayout(_listener.getActivity(), holder.mContentView);
			holder.mSpinner.setVisibility(View.GONE);
			holder.mContentView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mSpinner.setVisibility(View.VISIBLE);
			holder.mContentView.setVisibility(View.GONE);
		}
		
		holder.mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tap is passed on only if a fragment was given. The fragment then checks
				// whether that overlay's assets are ready.
				if (null != _listener)
				{
					_listener.onOverlaySelected(overlayIndex);
				}
			}
		});
	}
	
	@Override
	public int getItemCount()
	{
		// The adapter only reads this list, so the row count follows whatever the fragment holds.
		return _overlays.size();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder
	{
		final View mView;
		final NetworkImageView mContentView;
		final ProgressBar mSpinner;
		Overlay mOverlay;
		
		ViewHolder(View view)
		{
			super(view);
			mView = view;
			mContentView = (NetworkImageView) view.findViewById(R.id.content);
			mSpinner = (ProgressBar) view.findViewById(R.id.spinner);
		}
		
		@Override
		public String toString()
		{
			return super.toString();
		}
	}
}
