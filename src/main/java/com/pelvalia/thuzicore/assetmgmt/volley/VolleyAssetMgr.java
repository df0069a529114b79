/*
 * Singleton that owns a Volley request queue, backed by a 25 MiB disk cache and an in-memory
 * bitmap cache, and loads or preloads image assets through it. A preload downloads an asset once
 * to its local file, then seeds the disk cache entry for its URL from that file, so later
 * ImageLoader requests for that URL are answered from disk. loadAssetContent picks a decode size
 * from the target view or the screen and seeds the cache the same way before asking the
 * ImageLoader. getInstance creates the instance on first use, which needs the application context
 * to be available by then.
 */
package com.pelvalia.thuzicore.assetmgmt.volley;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.collection.LruCache;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.RequestFuture;
import com.pelvalia.preload.Deferred;
import com.pelvalia.preload.PreloadTask;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.ExternalContent;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.models.elements.Asset;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.Logger;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

public class VolleyAssetMgr {

    private static final String DEFAULT_CACHE_DIR = "images";
    /**
     * 25 * 1024 * 1024 = 26,214,400 bytes of cached responses before the disk cache evicts
     * entries.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;

    /**
     * Created by the first getInstance call and reused for the life of the process.
     */
    private static VolleyAssetMgr mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private static RequestQueue newRequestQueue(Context context) {

        // The external cache directory is preferred; when it returns null, the app's internal
        // cache directory is used.
        File rootCache = context.getExternalCacheDir();

        if(rootCache == null) {
            Logger.logWarn("DEBUG","Can't find External Cache Dir, switching to application specific cache directory");
            rootCache = context.getCacheDir();
        }

        File cacheDir = new File(rootCache, DEFAULT_CACHE_DIR);

        cacheDir.mkdirs();

        HurlStack httpStack = new HurlStack();

        VolleyBasicNetwork network = new VolleyBasicNetwork(httpStack);

        // Overrides getFileForKey only to log which cache file each key maps to; storage works as
        // in the base disk cache.
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES) {
            @Override public File getFileForKey(String key) {
                File fn = super.getFileForKey(key);

                Logger.logDebug("DEBUG","fn is "+fn.getName() + "key is "+key);

                return fn;
            }

        };

        final RequestQueue queue = new RequestQueue(diskBasedCache,network);
        // The queue is started at once, so requests added later are processed without another
        // call.
        queue.start();
        return queue;
    }


    private VolleyAssetMgr() {
        mRequestQueue = newRequestQueue(PelvaliaApplication.getCurrentApplication().getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {

            // Size is counted in bytes, up to an eighth of the heap, so large bitmaps are evicted
            // before memory runs out.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

            public void putBitmap(String url, Bitmap bitmap) {

                //access based on key == URL
                mCache.put(url, bitmap);

                Logger.logDebug("DEBUG","adding to image cache  "+url);

            }

            public Bitmap getBitmap(String url) {

                return mCache.get(url);
            }
        });
    }

    public static VolleyAssetMgr getInstance() {
        if (mInstance == null) {
            mInstance = new VolleyAssetMgr();
        }
        return mInstance;
    }



    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }


    /**
     * Seeds the disk cache with the local file's bytes under the URL key, only when no entry
     * exists, so an existing entry is never replaced. A read failure, such as a missing file, is
     * logged and leaves the cache unchanged.
     */
    public static void addToDiskCacheIfNotThere(String assetAbsolutePath, String assetURL) {

        //get cache
        DiskBasedCache cache = (DiskBasedCache)getInstance().getRequestQueue().getCache();

        //check for key
        if (cache.get(assetURL) == null) {

            //if not add to cache
            try {
                // A fresh Entry has no etag; it never expires, so the loader serves the file without
                // a network fetch.
                Cache.Entry entry = new Cache.Entry();
                entry.data = FileUtils.readFileToByteArray(new File(assetAbsolutePath));
                entry.ttl = entry.softTtl = Long.MAX_VALUE;
                getInstance().getRequestQueue().getCache().put(assetURL, entry);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    public void loadAssetContent(Activity activity, View v, Asset asset, ImageLoader.ImageListener listener) {
        // The {MobileAppId} placeholder is replaced with the configured app id, so the URL matches
        // the cache key that doPreload uses.
        loadAssetContent(activity, v, asset.URL.replace("{MobileAppId}", MobileConfigApi.getMobileAppId()),
                AssetRepository.getAbsolutePath(asset), listener);
    }

    public void loadAssetContent(final Activity context, final View v, final String assetURL, final String assetAbsolutePath,
                                 final ImageLoader.ImageListener listener) {

        // Runs on the UI thread, where the view's measured size is read and ImageLoader.get must
        // be called; the file read inside addToDiskCacheIfNotThere also runs there.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int width = 0;
                int height = 0;

                // A null view, or an unmeasured one with 0 width or height, falls back to the
                // screen size; e.g. a 0x300 view decodes at the full display size.
                if (v != null) {
                    width = v.getWidth();
                    height = v.getHeight();
                }

                // fall back to the screen size when the target has no measured size
                if (width == 0 || height == 0) {
                    Display display = context.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                    height = size.y;
                }


                // Seeding before get lets an asset already saved on disk be served without a
                // network fetch.
                addToDiskCacheIfNotThere(assetAbsolutePath,assetURL);

                // Width and height cap the decoded bitmap size; the wrapper passes both callbacks
                // to the caller's listener unchanged.
                getInstance().getImageLoader().get(assetURL, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        listener.onResponse(response, isImmediate);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }, width, height);
            }
        });
    }

    /**
     * Returns a task instead of working now; the deferred asset is resolved only when the task
     * runs.
     */
    public static PreloadTask downloadFileToCache(@NotNull Deferred<Asset> deferred){

        return () -> doPreload(deferred.get());
    }

    public static PreloadTask downloadFileToCache(Asset asset) {

        return () -> doPreload(asset);
    }


    private static void doPreload(Asset asset) throws IOException, InterruptedException, ExecutionException, TimeoutException {
        String sURL =  asset.URL;
        String hashKeyFileName = asset.HashKeyFileName;

        // A missing URL or file name logs a warning and ends the task without an exception.
        if (TextUtils.isEmpty(sURL) || TextUtils.isEmpty(hashKeyFileName)) {
            Logger.logWarn("Preload", String.format("Invalid arguments:\n%s\n%s", sURL, hashKeyFileName));
            return;
        }

        sURL = sURL.replace("{MobileAppId}", MobileConfigApi.getMobileAppId());
        String assetFilePath = ExternalContent.getAbsolutePath(hashKeyFileName);
        File file = new File(assetFilePath);

        // An existing local file skips the download and only seeds the cache.
        if (file.exists()) {
            addToDiskCacheIfNotThere(assetFilePath, sURL);
            return;
        }

        byte[] bytes;
        RequestFuture<byte[]> future = RequestFuture.newFuture();
        // The future is both listener and error listener; null params mean no form body is sent.
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, sURL, future, null);

        VolleyAssetMgr.getInstance().getRequestQueue().add(request);
        // Blocks the calling thread for up to 30 seconds, so the task must run off the UI thread;
        // a timeout, interruption or request failure propagates as an exception and leaves no
        // file.
        bytes = future.get(30, TimeUnit.SECONDS); // this will block

        // try-with-resources closes the stream even if the write fails; the cache is seeded only
        // after the bytes are flushed to the file.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!file.exists())
                file.createNewFile();

            fos.write(bytes);
            fos.flush();

            addToDiskCacheIfNotThere(assetFilePath, sURL);
        }
    }
}
