/*
 * Manages photo files under the device's public Pictures directory. It builds and creates album
 * folders, turns full paths into paths relative to that directory, copies an image and adds it to
 * the media store, and removes media store rows for a file.
 */
package com.pelvalia.thuzifancam;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import logging.Logger;

public class PhotoHelper {
    /**
     * Example: for folder "Album" with base "/sdcard/Pictures", returns "/sdcard/Pictures/Album"
     * and creates any missing folders; an existing folder is left as is.
     */
    public static String getPhotoDirectory(String photoFolder) {
        String newPath = getBaseDirectory() + File.separator + photoFolder;
        File destination = new File(newPath);
        if (!destination.exists()) {
            destination.mkdirs();
        }
        return newPath;
    }

    /**
     * String.replace removes every occurrence of the base path, so "/sdcard/Pictures/Album/a.jpg"
     * becomes "/Album/a.jpg" with its leading separator; a path outside the base is returned
     * unchanged.
     */
    public static String getRelativePath(String fullPath) {
        return fullPath.replace(getBaseDirectory(), "");
    }

    public static void copyFile(Context context, File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Requests the full source size in one call, writing from offset 0 of the destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());

            // Register the copied image with the media store
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // The row is typed image/jpeg whatever the source holds, and dated with the current
            // time rather than the original capture time.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, dst.getPath());

            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } finally {
            // Close failures are only logged, so an exception from the copy or the insert is the
            // one that propagates.
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
        }
    }

    public static void deleteFileFromMediaStore(final Context context, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // If the canonical path cannot be resolved, the first match uses the absolute path
            // instead.
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = context.getContentResolver().delete(uri,
                MediaStore.Images.ImageColumns.DATA + "=?", new String[]{canonicalPath});

        // A second delete by absolute path runs only when the first matched no row and the two
        // paths differ, as they can through a symbolic link.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                context.getContentResolver().delete(uri,
                        MediaStore.Images.ImageColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    private static String getBaseDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }


}
