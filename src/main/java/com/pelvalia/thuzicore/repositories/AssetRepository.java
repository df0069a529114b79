/*
 * Loads an Asset's image or video for callers that pass a completion notifier. The three public
 * async methods each start a new thread that runs a private loader. The loaders hand the asset to
 * VolleyAssetMgr and, when a bitmap comes back, wrap it in a BitmapDrawable, store it with
 * setDrawableContent and signal success. The scaled path first tries handleVideo. For a VideoView
 * showing a video file, handleVideo uses the external-content cache or downloads the file through
 * the shared Volley request queue, then sets the asset's and the view's video path.
 */
package com.pelvalia.thuzicore.repositories;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pelvalia.thuzicore.api.ExternalContent;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.assetmgmt.volley.InputStreamVolleyRequest;
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.elements.Asset;
import com.pelvalia.thuzicore.ui.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

public class AssetRepository {

    /**
     * Returns at once, and results arrive only through the callback. If the thread cannot be
     * started, the error is logged and the callback is not called.
     */
    public static void getAssetContentAsync(final Activity context, final Asset asset, final TzCompletionStatusNotifier callback) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {

                    getAssetContent(context, asset, callback, true);

                }
            };
            thread.start();

        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Same as getAssetContentAsync, but passes the target view on to the loader so that a
     * VideoView can be given a video path.
     */
    public static void getAssetContentScaledAsync(final Activity context, final Asset asset, final View content, final TzCompletionStatusNotifier callback) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {

                    getAssetContentScaled(context, asset, content, callback, true);

                }
            };
            thread.start();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Starts the same load without a view as getAssetContentAsync, on its own thread.
     */
    public static void getAssetCacheAsync(final Activity context, final Asset asset, final TzCompletionStatusNotifier callback) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {

                    getAssetContent(context, asset, callback, false);

                }
            };
            thread.start();

        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    private static void getAssetContent(final Activity context, final Asset asset, final TzCompletionStatusNotifier callback, Boolean fromNetwork) {

        // A null asset or context counts as nothing to load, so success is reported right away and
        // callers waiting on the notifier still proceed.
        if (asset == null || context == null) {
            callback.onSuccess();
            return;
        }

        try {

            // With a null view, the loaded bitmap is only stored on the asset.
            VolleyAssetMgr.getInstance().loadAssetContent(context, null, asset, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // handle successful response from both local cache and network

                    if (imageContainer.getBitmap() != null) {
                        // Only a response carrying a bitmap finishes the load. A response with a
                        // null bitmap is ignored, and the callback waits for a later response or
                        // for onErrorResponse.
                        Drawable d = new BitmapDrawable(context.getResources(), imageContainer.getBitmap());
                        asset.setDrawableContent(d);
                        callback.onSuccess();
                    }


                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String errorMsg = volleyError.getMessage();
                    // A VolleyError may have no message, so an empty string is passed instead and
                    // onFailure receives non-null text.
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    callback.onFailure(errorMsg);
                }
            });

        } catch (Exception ex) {
            Logger.logError(ex);
            // An exception thrown while starting the load is also reported through onFailure, so
            // the notifier still hears back.
            callback.onFailure(ex.getMessage());
        }

    }

    private static void getAssetContentScaled(final Activity context, final Asset asset, final View imageView, final TzCompletionStatusNotifier callback, Boolean fromNetwork) {
        if (asset == null || context == null) {
            callback.onSuccess();
            return;
        }

        try {

            // A video asset bound to a VideoView skips the image load. Success is reported once
            // the path is set or its download is queued, not when the download ends.
            if (handleVideo(imageView, asset)) {
                callback.onSuccess();
                return;
            }

            VolleyAssetMgr.getInstance().loadAssetContent(context, imageView, asset, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // handle successful response from both local cache and network

                    if (imageContainer.getBitmap() != null) {
                        Drawable d = new BitmapDrawable(context.getResources(), imageContainer.getBitmap());
                        asset.setDrawableContent(d);
                        callback.onSuccess();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callback.onFailure(volleyError.getMessage());
                }
            });


        } catch (Exception ex) {
            Logger.logError(ex);
            callback.onFailure(ex.getMessage());
        }
    }

    /**
     * Returns true when the view is a VideoView and the asset's file name contains .mp4, .m4v or
     * .avi. For example, clip.mp4 with a VideoView gives true, while clip.mp4 with an ImageView or
     * a null view gives false. The result is fixed before the path work, so an exception while
     * resolving the URL or path is logged and true is still returned.
     */
    public static boolean handleVideo(View imageView, Asset asset) {
        if (imageView == null) {
            return false;
        }

        boolean isVideo = false;
        if (imageView instanceof VideoView) {
            try {
                if (asset.HashKeyFileName != null && (asset.HashKeyFileName.contains(".mp4") || asset.HashKeyFileName.contains(".m4v") || asset.HashKeyFileName.contains(".avi"))) {
                    isVideo = true;
                    String relativePath = getRelativePath(asset);

                    String remoteUrl = asset.URL;
                    // The asset URL may hold a {MobileAppId} placeholder, which is filled with the
                    // current app id before any download.
                    remoteUrl = remoteUrl.replace("{MobileAppId}", MobileConfigApi.getMobileAppId());

                    setVideoPath(imageView, asset, remoteUrl, relativePath);
                }
            } catch (Exception ex) {
                Logger.logError(ex);
            }

        }
        return isVideo;
    }

    public static String getAbsolutePath(Asset asset) {
        return ExternalContent.getAbsolutePath(getRelativePath(asset));
    }

    /**
     * The cached file's path relative to the external-content root is the asset's HashKeyFileName
     * itself.
     */
    public static String getRelativePath(Asset asset) {
        return asset.HashKeyFileName;
    }

    /**
     * Uses the cached file when it already exists at the external-content path. Otherwise it
     * queues a GET for remoteUrl on the shared Volley queue, writes the bytes to that same path,
     * and only then points the asset and the view at it, so later calls find the file and skip the
     * network.
     */
    public static void setVideoPath(final View imageView, final Asset asset, final String remoteUrl, final String relativePath) throws IOException {
        final String cachePath = ExternalContent.getAbsolutePath(relativePath);

        File file = new File(cachePath);

        if (file.exists()) {

            asset.setVideoPath(cachePath);
            // The scaled async load gets here on its own thread; the view is set on the UI thread.
            UIHelper.getActivity(imageView).runOnUiThread(() -> ((VideoView) imageView).setVideoPath(asset.getVideoPath()));

        } else {

            // Download errors are only printed, and this call does not set the asset's video path.
            InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, remoteUrl,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            try {
                                if (response != null) {
                                    final File file = new File(cachePath);
                                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                        if (!file.exists()) {
                                            file.createNewFile();
                                        }
                                        outputStream.write(response);
                                        outputStream.flush();
                                        outputStream.close();

                                        asset.setVideoPath(cachePath);
                                        ((VideoView) imageView).setVideoPath(asset.getVideoPath());

                                    } catch (IOException e) {
                                        Logger.logError(e);
                                    }


                                }
                            } catch (Exception ex) {
                                Logger.logDebug("DEBUG", "UNABLE TO DOWNLOAD FILE");
                                Logger.logError(ex);
                            }
                        }
                    } ,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    }, null);
            VolleyAssetMgr.getInstance().getRequestQueue().add(request);
        }
    }

}
