/*
 * Feeds the gallery RecyclerView from a list of photo file paths that it shares with the list view
 * model. Each row is inflated from the list item layout, and Picasso loads its image from the file
 * path. Taps and long presses are forwarded to the owning CameraRollPhotoListFragment, which opens
 * or deletes the photo.
 */
package com.pelvalia.thuzifancam.ui_gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CameraRollPhotoListItemRecyclerViewAdapter extends RecyclerView.Adapter<CameraRollPhotoListItemRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the same instance the view model fills and clears; it is never copied, so
     * getItemCount reflects the model's latest contents once the adapter is notified.
     */
    private final ArrayList<String> _photos;
    private final CameraRollPhotoListFragment _listener;

    public CameraRollPhotoListItemRecyclerViewAdapter(ArrayList<String> photos, CameraRollPhotoListFragment listener) {
        _photos = photos;
        _listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_photo_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The path is stored on the holder, and both listeners are set again on every bind, so
        // they act on the photo now shown even after the view has been recycled.
        holder.mPhoto = _photos.get(position);
        Picasso.with(holder.mImageView.getContext()).load("file://" + holder.mPhoto).into(holder.mImageView);
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                _listener.onPhotoSelectedToDelete(holder.mPhoto);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listener != null) {
                    _listener.onPhotoSelected(holder.mPhoto);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return _photos.size();
    }

    /**
     * Holds the row view, the image view with id content, and the path currently bound to the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final ImageView mImageView;
        String mPhoto;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
