package com.pelvalia.thuzimediashare.repositories;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.VideoView;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Downloads a video to the given file, then plays it in the VideoView if the view still exists.
 */
public class VideoWorkerTask extends AsyncTask<String, Void, File> {
    private final WeakReference<VideoView> videoViewReference;
    private String _url;
    private File _file;

    public VideoWorkerTask(File file, VideoView videoView) {
        // Use a WeakReference to ensure the VideoView can be garbage collected
        videoViewReference = new WeakReference<VideoView>(videoView);
        _file = file;
    }

    @Override
    protected File doInBackground(String... params) {
        // Download the video into the target file
        _url = params[0];

        MediaDownloader.DownloadFile(_url,_file);

        // The file is returned even when the download failed, so playback may be tried on an empty
        // or partial file.
        return _file;
    }

    // Once complete, see if VideoView is still around and start playback.
    @Override
    protected void onPostExecute(File file) {
        if (videoViewReference != null && file != null) {
            VideoView videoView = videoViewReference.get();
            if (videoView != null) {
                Uri fileUri = Uri.parse("file://" + file.getAbsolutePath());
                videoView.setVideoURI(fileUri);
                videoView.start();
            }
        }
    }
}
