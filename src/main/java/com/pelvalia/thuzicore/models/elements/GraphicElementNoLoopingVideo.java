/*
 * Binds a graphic element to a view: it sets the background color, then loads the asset
 * asynchronously and fills the view according to its type. An ImageView gets the drawable, a
 * VideoView plays the video path once and hides itself when it finishes, and any other view gets
 * the drawable as its background. Every view change is posted with runOnUiThread.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import logging.Logger;

public class GraphicElementNoLoopingVideo extends GraphicElement {
	@Override
	public void applyLayout(Activity activity, View view) {
		// Set the background color
		if(!TextUtils.isEmpty(this.BackColor)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setBackgroundColor(Color.parseColor(BackColor));
				}
			});
		}

		// Get the content
		final Asset asset = this.Asset;
		// Without an asset, only the background color above is applied.
		if (asset == null) {
			return;
		}

		AssetRepository.getAssetContentScaledAsync(activity, asset, view, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Branch order matters: an ImageView needs a drawable, a VideoView needs a
						// non-empty video path, and anything else falls back to the drawable as
						// background. If neither is present, the asset is logged as malformed. The
						// prepared and completion listeners are registered before setVideoPath, so
						// they are in place when preparation starts.
						if (view instanceof ImageView && asset.getDrawableContent()!=null) {
							((ImageView)view).setImageDrawable(asset.getDrawableContent());
						} else if (view instanceof VideoView && !TextUtils.isEmpty(asset.getVideoPath())) {
							((VideoView)view).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									// The view is made visible only once the player is prepared;
									// the completion listener below sets it back to INVISIBLE.
									view.setVisibility(View.VISIBLE);

									// Play the video only once
									mp.setLooping(false);

									// Continue playback
									((VideoView)view).start();
								}
							});
							// Hide the video once it has finished playing
							((VideoView)view).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									view.setVisibility(View.INVISIBLE);
								}
							});
							((VideoView)view).setVideoPath(asset.getVideoPath());
						} else {
							if(asset.getDrawableContent() != null ){
								view.setBackground(asset.getDrawableContent());
							} else {
								Logger.logError(String.format("Malformed asset %s:\n%s ", asset.Name, asset.URL));
							}
						}
					}
				});
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failure is only logged; the view keeps any background color set earlier.
                Logger.logError("Failed to load asset content for " + asset.URL);
            }
        });
	}
}
