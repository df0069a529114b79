/*
 * Keeps server responses as files under the app's files directory in "cache", keyed by a
 * lower-cased relative path. populateCache writes a successful response for paths containing
 * "json" through a temp file and rename, with the shared _activeDownloads list making concurrent
 * requests for one path wait instead of downloading twice. getItemStream serves the cached file at
 * once and refreshes it in the background into a ".cache_refresh" sibling that is swapped in on
 * the next read; getItemStream_Live downloads first, and getItemStream_Sync downloads on the
 * calling thread only when no copy exists. initializeCache seeds the cache from bundled zip
 * assets.
 */
package com.pelvalia.thuzicore.api;

import android.content.res.AssetManager;
import android.os.StrictMode;
import android.os.SystemClock;

import com.pelvalia.thuzicore.PelvaliaApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logging.Logger;

class AppCache {
    /**
     * Relative paths being downloaded; every access is synchronized on this list, and
     * populateCache removes its path in finally so waiting threads are released even when the
     * download fails.
     */
    private final static List<String> _activeDownloads = new ArrayList<>();

    /**
     * Paths without "json" are skipped, so nothing is written for them and a later open of that
     * cache path finds only what was already there.
     */
    static void populateCache(final HttpURLConnection connection,
                              final String cacheRelativePath) throws IOException {
        if (!cacheRelativePath.contains("json")) {
            Logger.logDebug("DEBUG", "skipping cache for " + cacheRelativePath);
            return;
        }
        // If another thread is already downloading this path, this waits for it and reuses its
        // file without reading this connection; otherwise the path is now registered, and the
        // finally below unregisters it.
        if (populateCacheSync(cacheRelativePath)) {
            return;
        }

        try {
            if (connection.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
                final File destFile = new File(getCachePath(cacheRelativePath));
                final File destDir = destFile.getParentFile();
                //  Make sure the cache directory exists (mkdirs is false when another download made it first).
                if ((destDir.exists()) || destDir.mkdirs() || destDir.isDirectory()) {
                    //  Create a temporary file so that the cache will not be corrupted if the write fails.
                    final File tempFile = File.createTempFile("temp_", "_file", destDir);
                    writeStreamToFile(connection.getInputStream(), tempFile.getPath());
                    // Writing into a temp file and renaming keeps a reader of destFile from seeing
                    // a half-written body; a failed rename is only logged and leaves the temp file
                    // in the directory.
                    if (!tempFile.renameTo(destFile)) {
                        Logger.logError(String.format("Failed to rename cache file from %s to %s.",
                                tempFile.getAbsolutePath(), destFile.getAbsolutePath()));
                    }
                } else {
                    Logger.logError(String.format("Failed to create cache directory: %s.",
                            destDir.getAbsolutePath()));
                }
            } else {
                // For a non-200 response the error body is read only for the log; nothing is
                // written, so any existing cache file is kept.
                String errorMessage;
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getErrorStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    errorMessage = sb.toString();
                } catch (Exception exp) {
                    errorMessage = "<Unable to retrieve error message>";
                }

                Logger.logError(String.format(
                        "populateCache failed. URL = %s, Cache path = %s, " +
                                "Response code = %s, Error message = %s.",
                        connection.getURL(),
                        cacheRelativePath,
                        connection.getResponseMessage(),
                        errorMessage));
            }
        } catch (Exception exception) {
            // Failures inside the try are logged instead of thrown, so callers notice them only
            // through a missing or unchanged cache file.
            Logger.logError(exception);
        } finally {
            synchronized (_activeDownloads) {
                _activeDownloads.remove(cacheRelativePath);
            }
        }
    }

    /**
     * A refresh file left by an earlier background download is first promoted to the main file;
     * then an existing file is returned at once while a new download targets the refresh path.
     * E.g. reading "a.json" returns the old a.json and downloads into a.json.cache_refresh, which
     * becomes a.json on the next call; that suffixed path still contains "json", so populateCache
     * accepts it. With no cache file it downloads on this thread and opens the result, throwing
     * FileNotFoundException if nothing was written.
     */
    static InputStream getItemStream(final HttpURLConnection connection,
                                     final String cacheRelativePath) throws IOException {
        final String cachePath = getCachePath(cacheRelativePath);
        final File cacheFile = new File(cachePath);

        final String cacheRefreshRelativePath = cacheRelativePath + ".cache_refresh";
        final String cacheRefreshPath = cachePath + ".cache_refresh";
        final File cacheRefreshFile = new File(cacheRefreshPath);
        if (cacheRefreshFile.exists()) {
            if (!cacheRefreshFile.renameTo(cacheFile)) {
                Logger.logError(String.format("Failed to rename cache refresh file from %s to %s.",
                        cacheRefreshFile.getAbsolutePath(), cacheFile.getAbsolutePath()));
            }
        }

        if (cacheFile.exists()) {
            try {
                final FileInputStream fileInputStream = new FileInputStream(cacheFile);
                stageCacheRefresh(connection, cacheRefreshRelativePath);
                return fileInputStream;
            } catch (IOException exp) {
                cacheFile.delete();
            }
        }

        try {
            populateCache(connection, cacheRelativePath);
        } catch (Exception exp) {
            Logger.logError(exp);
        }

        return new FileInputStream(cachePath);
    }

    /**
     * Tries the network first and then serves whatever file is at the path, which is the older
     * copy if the download failed; an open failure deletes the file and rethrows.
     */
    static InputStream getItemStream_Live(final HttpURLConnection connection,
                                     final String cacheRelativePath) throws IOException {
        try {
            populateCache(connection, cacheRelativePath);
        } catch (Exception exception) {
            Logger.logError(exception);
        }

        final File cacheFile = new File(getCachePath(cacheRelativePath));
        try {
            return new FileInputStream(cacheFile);
        } catch (IOException exp) {
            cacheFile.delete();
            throw exp;
        }
    }

    /**
     * Runs the download on a new thread so the caller can return the cached stream immediately;
     * the background download reads the same connection object.
     */
    private static void stageCacheRefresh(final HttpURLConnection connection, final String cacheRefreshRelativePath) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    populateCache(connection, cacheRefreshRelativePath);
                } catch (IOException exp) {
                    Logger.logError(exp);
                }
            }
        };
        final Thread cacheRefresher = new Thread(runnable);
        cacheRefresher.start();
    }

    // Registers the path as an active download; if it is already active, waits until that download ends and returns true.
    private static boolean populateCacheSync(final String cacheRelativePath) {
        boolean sleeping = false;
        synchronized (_activeDownloads) {
            if (!_activeDownloads.isEmpty() && _activeDownloads.contains(cacheRelativePath)) {
                sleeping = true;
            }

            if (!sleeping) {
                //  In all other cases add the uri to active list if it doesn't exist.
                _activeDownloads.add(cacheRelativePath);
            }
        }

        if (sleeping) {
            // Polls once a second with no timeout, so the caller waits as long as the other
            // download takes.
            while (sleeping) {
                SystemClock.sleep(1000);

                synchronized (_activeDownloads) {
                    if (!_activeDownloads.isEmpty() && _activeDownloads.contains(cacheRelativePath)) {
                        sleeping = true;
                    } else {
                        sleeping = false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Prefers any existing cache file; otherwise it downloads on the calling thread, relaxing
     * StrictMode so network and disk access is allowed even on the main thread, and restores the
     * previous policy afterwards.
     */
    static InputStream getItemStream_Sync(final HttpURLConnection connection,
                                          final String cacheRelativePath) throws IOException {
        final String cachePath = getCachePath(cacheRelativePath);
        final File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            try {
                return new FileInputStream(cacheFile);
            } catch (IOException exp) {
                cacheFile.delete();
                throw exp;
            }
        }

        Logger.logWarn("Pelvalia", "The application's assets folder should contain a " + cacheRelativePath + " file.");

        StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy newThreadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(newThreadPolicy);
        populateCache(connection, cacheRelativePath);
        StrictMode.setThreadPolicy(oldThreadPolicy);
        return new FileInputStream(cachePath);
    }

    /**
     * Deletes the whole cache root, so the next initializeCache call seeds it again from the
     * bundled zips.
     */
    static void clearCache() {
        final File rootFile = new File(getCacheRoot());
        deleteRecursive(rootFile);
    }

    private static String getCacheRoot() {
        return PelvaliaApplication.getCurrentApplication().getFilesDir().getPath() + File.separator + "cache";
    }

    /**
     * Lower-cases the relative path and adds one separator when it lacks one; e.g.
     * "Config/App.json" becomes <files>/cache/config/app.json and "/x.json" becomes
     * <files>/cache/x.json. Paths differing only in case share one file.
     */
    static String getCachePath(final String cacheRelativePath) {
        String cacheRelativePathToLower = cacheRelativePath.toLowerCase();
        return getCacheRoot() + (!cacheRelativePathToLower.startsWith(File.separator) ? File.separator + cacheRelativePathToLower : cacheRelativePathToLower);
    }

    /**
     * Reads the body as one string with line breaks dropped, since readLine strips them; a non-200
     * response or any exception is logged and yields an empty string, so an empty body and a
     * failure look the same to callers.
     */
    static String getWithoutCache(HttpURLConnection connection) {
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } else {
                String errorMessage;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    errorMessage = sb.toString();
                } catch (Exception exp) {
                    errorMessage = "<Unable to retrieve error message>";
                }

                Logger.logError("Pelvalia", String.format("getWithoutCache failed. Response code = %s, Error message = %s.", connection.getResponseMessage(), errorMessage));

                return "";
            }
        } catch (Exception exp) {
            Logger.logError(exp);
            return "";
        }
    }

    /**
     * Children are removed before their directory because File.delete only removes empty
     * directories; individual delete failures are ignored.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }

        fileOrDirectory.delete();
    }

    /**
     * Copies in 1 KB chunks while read returns a positive count and closes both streams even on
     * error, so the caller's input stream is closed here. A failed mkdirs is only logged, and the
     * FileOutputStream that follows then throws.
     */
    static void writeStreamToFile(final InputStream inputStream,
                                          final String destFilePath) throws IOException {
        BufferedOutputStream outputStream = null;
        try {
            File dest = new File(destFilePath);
            File destDir = dest.getParentFile();
            if ((!destDir.exists()) && (!destDir.mkdirs())) {
                Logger.logError(String.format("Failed to create directory for stream output: %s.",
                        destDir.getAbsolutePath()));
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] data = new byte[1024];
            int count;
            while ((count = inputStream.read(data)) > 0) {
                outputStream.write(data, 0, count);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exp) {
                    Logger.logError(exp);
                }
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Seeding happens only while the cache root is not a directory, so later calls skip it. Each
     * zip is optional and both unpack into the same root, so a file present in both ends up with
     * the asset_cache.zip copy, which is unpacked second.
     */
    static void initializeCache() {
        final File rootFile = new File(getCacheRoot());
        if (rootFile.isDirectory()) {
            Logger.logDebug("DEBUG", "cache exists");
            return;
        }

        try {
            final AssetManager assetManager = PelvaliaApplication.getCurrentApplication().getAssets();
            final InputStream assetZipStream = assetManager.open("config_cache.zip");
            unzip(assetZipStream, getCacheRoot());
        } catch (IOException e) {
            Logger.logDebug("Pelvalia", "No config preload file found.");
        }

        try {
            final AssetManager assetManager = PelvaliaApplication.getCurrentApplication().getAssets();
            final InputStream assetZipStream = assetManager.open("asset_cache.zip");
            unzip(assetZipStream, getCacheRoot());
        } catch (IOException e) {
            Logger.logDebug("Pelvalia", "No asset preload file found.");
        }
    }

    /**
     * Writes each entry by appending its name to the root; a directory that can't be created stops
     * the whole unzip and leaves entries already written in place. IO errors are logged, not
     * thrown, and closing the zip stream in finally also closes the asset stream beneath it.
     */
    private static void unzip(final InputStream inputStream, final String destDir) {
        ZipInputStream zipInputStream = null;
        try {
            // Create destination directory if necessary.
            final String formattedDestDir = destDir.endsWith(File.separator) ? destDir : (destDir + File.separator);
            final File rootDir = new File((formattedDestDir));
            if (!rootDir.isDirectory()) {
                if (!rootDir.mkdirs()) {
                    Logger.logError(String.format("Failed to create root directory while unzipping: %s.",
                            rootDir.getAbsolutePath()));
                    return;
                }
            }

            // Read zip input stream.
            final int bufferSize = 8192;
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream, bufferSize));
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                final String name = zipEntry.getName();
                final String dest = formattedDestDir + name;
                final File file = new File(dest);
                // Create output files.
                if (zipEntry.isDirectory()) {
                    if (!file.isDirectory()) {
                        if (!file.mkdirs()) {
                            Logger.logError(String.format(
                                    "Failed to create internal directory while unzipping: %s.",
                                    file.getAbsolutePath()));
                            return;
                        }
                    }
                } else {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        if (!parent.isDirectory()) {
                            if (!parent.mkdirs()) {
                                Logger.logError(String.format(
                                        "Failed to create parent directory while unzipping: %s.",
                                        parent.getAbsolutePath()));
                                return;
                            }
                        }
                    }

                    // Opening with append set to false overwrites, so an entry replaces any
                    // existing file at the same path.
                    final FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                    final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, bufferSize);
                    try {
                        int read;
                        byte[] buffer = new byte[bufferSize];
                        while ((read = zipInputStream.read(buffer, 0, bufferSize)) != -1) {
                            bufferedOutputStream.write(buffer, 0, read);
                        }

                        zipInputStream.closeEntry();
                    } finally {
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    }
                }
            }
        } catch (IOException exception) {
            Logger.logError(exception);
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException exception) {
                    Logger.logError(exception);
                }
            }
        }
    }
}
