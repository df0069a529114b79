/*
 * Screen that shows one shared photo or video and offers to share it through a Facebook link
 * dialog or the system chooser. onCreate starts loading the MediaShare layout config through the
 * DAO, whose callback styles the background and buttons. It then reads the media URL and type from
 * the launch intent's remoteMessage JSON. Photos load into the ImageView through BitmapWorkerTask,
 * and videos download into a new file for each visit that VideoWorkerTask then plays. The share
 * buttons use the view's bitmap or that file, and pressing back with an empty fragment back stack
 * deletes the video file.
 */
package com.pelvalia.thuzimediashare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.pelvalia.thuzimediashare.models.MediaShare;
import com.pelvalia.thuzimediashare.repositories.BitmapWorkerTask;
import com.pelvalia.thuzimediashare.repositories.VideoWorkerTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

import org.json.JSONObject;

public class MediaShareActivity extends BaseActivity implements MediaShareActivityDAO.MediaShareActivityDAOListener {

    /**
     * Loads the MediaShare config on a background thread and calls back into this activity.
     */
    private MediaShareActivityDAO _dao;
    /**
     * Set by initializeFacebook before the click listeners are attached, so a Facebook button
     * click finds it set.
     */
    private ShareDialog _shareDialog;
    private CallbackManager _callbackManager;
    private LinearLayout _mediaShareLayout;
    private ImageButton _facebookButton;
    private Button _moreOptionsButton;
    /**
     * Both come from the remoteMessage extra, and each stays null if parsing fails before it is
     * assigned; the more-options handler checks the type for this.
     */
    private String _mediaItemType, _mediaItemUrlString;
    private VideoView _videoview;
    private ImageView _imageview;
    /**
     * Download target for the video, set only on a fresh video visit; it stays null for photos and
     * after recreation, and the back handler clears it after deleting the file.
     */
    private File _file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_share);

        // Requests external storage read and write permission if either is missing; onCreate
        // carries on without waiting for the user's answer.
        checkPermissions(true);

        _mediaShareLayout = (LinearLayout) findViewById(R.id.mediaShareLayout);
        _facebookButton = (ImageButton) this.findViewById(R.id.fbImageButton);
        _moreOptionsButton = (Button) this.findViewById(R.id.moButton);
        _videoview = (VideoView) this.findViewById(R.id.mediaShareVideoView);
        _imageview = (ImageView) this.findViewById(R.id.mediaShareImageView);

        String mediaShareId = MobileAppRepository.getMediaShareId();
        _dao = new MediaShareActivityDAO();
        _dao.setMediaShareActivityDAOListener(this);
        // The config arrives on another thread, so the layout styling may land after the media
        // setup below.
        _dao.getData(MediaShare.class, mediaShareId);



       // A missing extra makes the JSON parse fail; the catch below logs it and the views keep
       // their layout defaults.
       String remoteMessage = getIntent().getStringExtra("remoteMessage");
        try {

            JSONObject _remoteJson = new JSONObject(remoteMessage);
            _mediaItemUrlString = "https:" + _remoteJson.getString("mediaItemUrl");
            _mediaItemType = _remoteJson.getString("mediaItemType");
            // Matching ignores case; any other type downloads nothing and leaves both views as
            // laid out.
            switch(_mediaItemType.toLowerCase()){
                case "photo":
                    _imageview.setVisibility(View.VISIBLE);
                    _videoview.setVisibility(View.INVISIBLE);
                    //dont execute the download if the savedInstanceState is not null (i.e. we went to another app and came back in the same session)
                    if (savedInstanceState==null) {
                        // The task downloads and decodes off the main thread, and sets the bitmap
                        // only if decoding worked and the view still exists.
                        new BitmapWorkerTask(_imageview).execute(_mediaItemUrlString);
                    }
                    break;
                case "video":
                    _imageview.setVisibility(View.INVISIBLE);
                    _videoview.setVisibility(View.VISIBLE);
                    if (savedInstanceState==null){
                        // Each new visit writes a fresh timestamped file under the app's external
                        // files "videos", which needs no storage permission; mkdir failing is ignored.
                        String root = getExternalFilesDir(null).toString();
                        long millis = System.currentTimeMillis();
                        // The timestamp makes each visit's name unique; millis 12345 gives
                        // video_12345.mp4.
                        String filename = "video_" + millis + ".mp4";
                        File myDir = new File(root, "videos");
                        myDir.mkdir();
                        _file = new File(myDir, filename);
                        // Downloads into _file off the main thread, then points the VideoView at
                        // the file and starts playback.
                        new VideoWorkerTask(_file,_videoview).execute(_mediaItemUrlString);
                    }
                    break;
            }
        }catch(Exception ex){
            // Parse and missing-field errors end here; the steps below still run, so both buttons
            // get wired even when no media loaded.
            Logger.logError(ex);
        }

        // Must run before the Facebook listener can fire, since sharing goes through _shareDialog.
        initializeFacebook();

        _facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the remote URL as link content for photos and videos alike, not the local
                // copy.
                sharePhotoUrlFacebook(_mediaItemUrlString);
            }
        });
        // Gives the anonymous listener the activity to use as Context and to start the chooser.
        final MediaShareActivity act = this;
        _moreOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //share the photo or the downloaded video through a chooser; without a media type
                //there is nothing to share
                if (_mediaItemType == null)
                    return;
                switch(_mediaItemType.toLowerCase()){
                    case "photo":
                        // Nothing is shared until the BitmapWorkerTask has set a BitmapDrawable on
                        // the view.
                        if (!(_imageview.getDrawable() instanceof BitmapDrawable))
                            break;
                        Bitmap bitmap = ((BitmapDrawable)_imageview.getDrawable()).getBitmap();
                        // Each tap writes a new PNG; a null URI means the write failed, and then
                        // nothing is shared.
                        Uri uri = getUriFromBitmap(bitmap);
                        if (uri!=null) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Lets the receiving app read the FileProvider content URI without
                            // needing storage permission itself.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            act.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                        }
                        break;
                    case "video":
                        if (_file!=null) {
                            // The authority is the application package name, so the FileProvider
                            // must be registered under that same authority or this throws.
                            Uri videoUri = FileProvider.getUriForFile(act, PelvaliaApplication.getCurrentApplication().getPackageName(), _file);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, videoUri);
                            share.setType("video/*");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Request code 1 makes onActivityResult start the video again when the
                            // chooser returns.
                            act.startActivityForResult(Intent.createChooser(share, "Share video File"),1);
                        }
                        break;
                }
            }
        });

    }

    //get data
    @Override
    public void onDataLoaded(MediaShare model) {
        // Background may be absent from the config, but both button entries must be present or
        // these calls throw.
        if (model.Background!=null)
            model.Background.applyLayout(this, _mediaShareLayout);

        model.FacebookButton.applyLayout(this, _facebookButton);
        model.MoreOptionsButton.applyLayout(this, _moreOptionsButton);

    }

    /**
     * On failure the screen keeps the layout's default styling.
     */
    @Override
    public void onDataLoadedFailed(MediaShare model) {}

    /**
     * Wraps the URL as link content and shows it in the Facebook share dialog; initializeFacebook
     * must already have run.
     */
    private void sharePhotoUrlFacebook(String iUrl) {
        Uri uri = Uri.parse(iUrl);
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(uri).build();
        _shareDialog.show(content);
    }

    private void initializeFacebook() {
        _callbackManager = CallbackManager.Factory.create();
        _shareDialog = new ShareDialog(this);
    }

    /**
     * Saves the bitmap as a new timestamped PNG in the app's external Pictures directory and
     * returns a FileProvider content URI for it, or null if writing throws an IOException.
     */
    public Uri getUriFromBitmap(Bitmap bmp){
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 here.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // wrap File object into a content URI through the FileProvider
            bmpUri = FileProvider.getUriForFile(this, PelvaliaApplication.getCurrentApplication().getPackageName(), file);
        } catch (IOException e) {
            Logger.logError(e);
        }
        return bmpUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1, the video chooser, is handled: the image view is hidden and the video view
        // starts again. Other codes are ignored.
        switch(requestCode){
            case 1:
                _imageview.setVisibility(View.INVISIBLE);
                _videoview.setVisibility(View.VISIBLE);

                _videoview.start();
                break;
        }
    }

    /**Check and ask for permissions
     * @param request If true permisisons will be requested to the user, otherwise they will only be checked.
     * @return true if the permission was already granted, otherwise false.*/
    protected boolean checkPermissions(boolean request) {
        String [] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if ((ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        else {
            // Code 200 identifies this request in the permission result callback.
            if (request)
                ActivityCompat.requestPermissions( this, permissions, 200);
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // The count is read before super.onBackPressed, which may pop a fragment; zero means this
        // press leaves the activity.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        super.onBackPressed();

        if (backStackCount == 0) {
            if (_file != null) {
                // Removes this visit's video file so the timestamped downloads do not build up;
                // the delete result is ignored.
                _file.delete();
                _file = null;
            }

            // Reports RESULT_CANCELED to the caller whether or not anything was shared.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }
}
