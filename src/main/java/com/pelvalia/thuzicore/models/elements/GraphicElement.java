/*
 * Applies a graphic element's definition to an Android view: its background color and its asset,
 * loaded in the way that suits the view type. The static applyLayout helpers look the view up by
 * id. They hide it with GONE when there is no definition, or make it visible and apply the
 * definition. applyLayoutKeepEmpty instead leaves the view as it is when there is no definition.
 * The instance applyLayout delegates to applyLayoutScaled, which posts UI changes through
 * runOnUiThread and, for plain image views, runs the on-load animation group once a bitmap is
 * shown.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import logging.Logger;

public class GraphicElement extends ElementBase {
    public static void applyLayout( final Activity context, View parent, int layoutId, GraphicElement layoutDef) {
        final View target = parent.findViewById(layoutId);
        if( target == null) return; // couldn't find the view that's being looked for, skip
        applyLayout(context, layoutId, target, layoutDef);
    }

    public static void applyLayout( final Activity context, final int layoutId, final View target, GraphicElement layoutDef) {
        if( layoutDef == null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.GONE);  // hide the element
                }
            });
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.VISIBLE);
                }
            });
            // Called straight away rather than inside the posted Runnable, so it runs on the
            // caller's thread; the instance method can be overridden, so a subclass such as
            // GraphicAnimationElement does its own loading here.
            layoutDef.applyLayout(context, target); // Contextualize the element by following the layoutDef data
        }
    }

    public static void applyLayoutKeepEmpty( final Activity context, View parent, int layoutId, GraphicElement layoutDef) {
        if (layoutDef == null)
            return; // no definition to overwrite current view, skip

        final View target = parent.findViewById(layoutId);
        if (target == null)
            return; // couldn't find the view that's being looked for, skip

        // Visibility is not touched here, so a view that was hidden stays hidden.
        layoutDef.applyLayout(context, target);
    }

    public void applyLayout( final Activity context, final View target) {
        applyLayoutScaled(context, target);
    }

    public void applyLayoutScaled( final Activity context, final View target) {
        // VideoView is excluded, so a video keeps its own background. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, and that happens inside the posted
        // Runnable on the UI thread.
        if( !TextUtils.isEmpty(BackColor) && !(target instanceof VideoView)) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }
            });
        }

        final Asset asset = Asset;
        // Without an asset only the color applies, as for a plain view.
        if( asset == null) return;

        // NetworkImageView extends ImageView, so it must be tested before the ImageView branch or
        // it would take that path.
        if (target instanceof NetworkImageView) {
            // Make sure the asset is in the disk cache before handing the URL to the view
            String assetUrl = asset.URL.replace("{MobileAppId}", MobileConfigApi.getMobileAppId());

            VolleyAssetMgr.getInstance().addToDiskCacheIfNotThere(AssetRepository.getAbsolutePath(asset), assetUrl);
            ((NetworkImageView) target).setImageUrl(assetUrl, VolleyAssetMgr.getInstance().getImageLoader());

        } else if(target instanceof ImageView) {
            VolleyAssetMgr.getInstance().loadAssetContent(context, target, asset, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can report an immediate response with no bitmap before the real one
                    // arrives. Null bitmaps are skipped, so playOnLoadAnimations runs only once a
                    // bitmap is actually set.
                    if (response.getBitmap() != null && target instanceof ImageView) {
                        ((ImageView) target).setImageBitmap(response.getBitmap());
                        playOnLoadAnimations(target);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Error handling
                    Logger.logDebug("DEBUG", "failed to load images");
                }
            });

        } else if (target instanceof VideoView) {
            // if target is a videoview, try calling handleVideo
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoView) target).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The view is made visible only once the media is prepared, and
                            // playback starts at that same moment.
                            target.setVisibility(View.VISIBLE);
                            ((VideoView) target).start();
                        }
                    });
                    AssetRepository.handleVideo(target, asset);
                }
            });
        } else {
            // Any other view gets the bitmap as its background, and no on-load animation group is
            // played for it.
            VolleyAssetMgr.getInstance().loadAssetContent(context, target, asset, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        target.setBackground(new BitmapDrawable(context.getResources(), response.getBitmap()));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Error handling
                    Logger.logDebug("DEBUG", "failed to load images");
                }
            });

        }

    }
}
