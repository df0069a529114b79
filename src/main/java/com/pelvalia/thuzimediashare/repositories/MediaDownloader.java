/*
 * Streams the body of an HTTP GET response into a file in 1 KB chunks; any Exception is logged and
 * swallowed, so the method returns normally.
 */
package com.pelvalia.thuzimediashare.repositories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.Logger;

public class MediaDownloader {

    public static void DownloadFile(String url, File outputFile) {
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();
            InputStream in = c.getInputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop, and each chunk is written up
            // to the count actually read.
            while ((length = in.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.close();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
