/*
 * A compound view that inflates a row of share buttons (save, email, Facebook, and an optional
 * crash-test button) and sends one photo file out to other apps. Construction reads styled
 * attributes to decide which buttons appear. It also sets up the Facebook share dialog when the
 * running application reports Facebook use. The shown share buttons start disabled; activateShare
 * stores the file path, log source and texts, then enables them. The host has to supply the save
 * listener and forward activity results to onActivityResult so the Facebook callbacks can fire.
 */
package com.pelvalia.thuzifancam.ui_sharing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.ui.UIHelper;
import com.pelvalia.thuzifancam.repositories.PhotoRepository;

import java.io.File;
import java.util.List;

import logging.Logger;

public class ShareView extends RelativeLayout {
    /**
     * Kept from construction and used for the FileProvider, package queries, the alert dialog and
     * starting the generic share.
     */
    private Context _context;

    private ImageButton _saveButton;
    private ImageButton _emailButton;
    private ImageButton _facebookButton;
    private ProgressBar _spinner;

    private CallbackManager _callbackManager;
    private ShareDialog _shareDialog;

    private String _photoFilename;
    /**
     * Passed as the source to every PhotoRepository.logPhotoShare call. It stays "Unspecified"
     * until activateShare replaces it.
     */
    private String _source = "Unspecified";

    private String _emailShareTitle;
    private String _emailShareDesc;
    private String _fbShareTitle;
    private String _fbShareDesc;

    /**
     * Seeded from the facebook attribute, but init always overwrites it with the application's
     * useFaceBook result. The email click handler reads it at click time to pick between the email
     * intent and the generic image share.
     */
    public boolean facebook;

    /**
     * Integer codes that match the share_type styled attribute. The Facebook button acts only for
     * MEDIA.
     */
    public  enum ShareType{
        MEDIA(0),
        URL(1);

        public final int Value;

        /**
         * Filled by the static block below, which runs after the constants exist. from() therefore
         * returns null for any code other than 0 or 1, since SparseArray.get returns null for a
         * missing key.
         */
        private static final SparseArray<ShareType> _map = new SparseArray<ShareType>();

        ShareType(int value)
        {
            this.Value = value;
        }

        static {
            for(ShareType shareType : ShareType.values()){
                _map.put(shareType.Value,shareType);
            }
        }

        public static ShareType from(int value){
            return _map.get(value);
        }
    };

    /**
     * init replaces this with the share_type attribute value, which defaults to URL (code 1).
     */
    private ShareType _shareType = ShareType.URL;

    public ShareView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Re-finds the save button and shows or hides it. Passing true installs the placeholder
     * listener and disables the button again, so call setSaveOnClickListener and activateShare
     * after this, not before.
     */
    public void setSave(boolean save){
        setupSaveButton(save);

        invalidate();
        requestLayout();
    }

    /**
     * _callbackManager is created only in initializeFacebook. When Facebook is off, results are
     * simply dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (_callbackManager != null)
            _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Call this before any share button is used. The buttons stay disabled until then, and the
     * share methods read the fields set here.
     */
    public void activateShare(String photoFilename
            , String source
            , ShareType shareType
            , String fbShareTitle
            , String twitterShareTitle
            , String emailShareTitle
            , String fbShareDesc
            , String twitterShareDesc
            , String emailShareDesc) {
        setVisibility(ShareView.VISIBLE);

        _photoFilename = photoFilename;
        _source = source;
        _shareType = shareType;

        _fbShareTitle = fbShareTitle;
        _emailShareTitle = emailShareTitle;
        _fbShareDesc = fbShareDesc;
        _emailShareDesc = emailShareDesc;

        this.toggleButtons(true);
    }

    /**
     * false dims the three share buttons to 0.25 alpha, disables them and shows the spinner; true
     * reverses all of that. Buttons hidden with GONE stay hidden either way.
     */
    private void toggleButtons(boolean enabled){
        if(enabled){
            _spinner.setVisibility(View.GONE);
            _saveButton.setAlpha(1.0f);
            _saveButton.setEnabled(true);
            _emailButton.setAlpha(1.0f);
            _emailButton.setEnabled(true);
            _facebookButton.setAlpha(1.0f);
            _facebookButton.setEnabled(true);

        }
        else{
            _spinner.setVisibility(View.VISIBLE);
            _saveButton.setAlpha(0.25f);
            _saveButton.setEnabled(false);
            _emailButton.setAlpha(0.25f);
            _emailButton.setEnabled(false);
            _facebookButton.setAlpha(0.25f);
            _facebookButton.setEnabled(false);
        }
    }



    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attribute defaults are email true, facebook true, twitter false, save true, test false,
        // share_type URL. The array is recycled once all reads are done.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ShareView, defStyle, 0);

        final boolean email = typedArray.getBoolean(R.styleable.ShareView_email, true);
        facebook = typedArray.getBoolean(R.styleable.ShareView_facebook, true);
        final boolean twitter = typedArray.getBoolean(R.styleable.ShareView_twitter, false);
        final boolean save = typedArray.getBoolean(R.styleable.ShareView_save, true);
        final boolean test = typedArray.getBoolean(R.styleable.ShareView_test, false);

        _shareType = ShareType.from(typedArray.getInteger(R.styleable.ShareView_share_type, ShareType.URL.Value));

        typedArray.recycle();

        _context = context;

        // The application setting overrides the facebook attribute. It also decides whether the
        // dialog and callback manager get created at all.
        if(PelvaliaApplication.getCurrentApplication().useFaceBook()) {
            initializeFacebook();
            facebook = true;
        }
        else{
            facebook = false;
        }

        if(twitter){
            initializeTwitter();
        }

        setGravity(CENTER_HORIZONTAL);

        // Receives the field facebook, which now holds the application setting, so the Facebook
        // button's visibility follows that setting.
        setupSocialButtons(context, email, facebook, twitter, save, test);

        Logger.logEvent("FanCamShare");
    }

    /**
     * The buttons are disabled and then re-enabled in the same call, because startActivity returns
     * without waiting for the chooser. The FileProvider authority is the application's package
     * name, so the manifest's provider has to declare exactly that authority.
     */
    private void sharePhotoEmail() {

        this.toggleButtons(false);

        // The photo goes out as a FileProvider content URI, and the clip data lets the read
        // grant cover it.
        Uri imageUri = FileProvider.getUriForFile(_context, PelvaliaApplication.getCurrentApplication().getPackageName(), new File(_photoFilename));

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email
        // addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setClipData(ClipData.newRawUri("", imageUri));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, _emailShareTitle);
        emailIntent.putExtra(Intent.EXTRA_TEXT, _emailShareDesc);
        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        getContext().startActivity(Intent.createChooser(emailIntent, "Select Email App"));

        // Logged as soon as the chooser opens, whether or not the user actually sends anything.
        PhotoRepository.logPhotoShare(_source, "Email", "");
        this.toggleButtons(true);
    }

    /**
     * Detects the Facebook app by querying every activity that accepts a text/plain ACTION_SEND. A
     * match is any package that starts with com.facebook after lowercasing. With no match it shows
     * an alert; otherwise it hands a file URI photo to the SDK share dialog.
     */
    private void sharePhotoMediaFacebook(String photoFilename) {
        boolean facebookInstalled = false;

        Intent shareIntent=new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, photoFilename);
        PackageManager pm = _context.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo :  activityList) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith("com.facebook")) {
                facebookInstalled = true;
                break;
            }
        }

        if(!facebookInstalled) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(_context);
            dialogBuilder.setMessage("The Facebook app must be installed to share photos.");
            // The listener is empty; the dialog closes on the button press by itself.
            dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dlg, int which) {

                }
            });

            AlertDialog dialog = dialogBuilder.create();

            dialog.show();

        }
        else {

            SharePhoto photo = new SharePhoto.Builder()
                    .setImageUrl(Uri.parse("file:///" + photoFilename))
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            // The outcome comes back through _callbackManager, so the host activity must forward
            // onActivityResult for the callbacks registered in initializeFacebook to run.
            _shareDialog.show(content);
        }
    }

    /**
     * Register a callback to be invoked when the save button is clicked.
     *
     * @param listener The callback that will run
     */
    public void setSaveOnClickListener(OnClickListener listener){
        // Replaces the placeholder listener installed by setupSaveButton. A later setSave(true)
        // puts the placeholder back.
        _saveButton.setOnClickListener(listener);
    }

    private void setupSocialButtons(Context context, boolean email, boolean facebook, boolean twitter, boolean save, boolean test){
        // Inflates share_view into this view. Every findViewById below, including the one in
        // setupSaveButton, depends on this step happening first.
        View inflate = inflate(context, R.layout.share_view, this);

        _spinner = (ProgressBar)inflate.findViewById(R.id.spinner);

        setupSaveButton(save);

        _emailButton = (ImageButton)inflate.findViewById(R.id.email);

        if(email){
            _emailButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Checked at click time: with Facebook on, the email intent is used; otherwise
                    // the email button falls back to the generic image share.
                    if(ShareView.this.facebook) {
                        sharePhotoEmail();
                    }
                    else{
                        shareImage();
                    }
                }
            });
            _emailButton.setEnabled(false);
        }
        else{
            _emailButton.setVisibility(View.GONE);
        }

        _facebookButton = (ImageButton)inflate.findViewById(R.id.facebook);

        if(facebook) {
            _facebookButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Only MEDIA is handled. With URL, a click does nothing.
                    switch (_shareType) {
                        case MEDIA:
                            sharePhotoMediaFacebook(_photoFilename);
                            break;
                    }
                }
            });
            _facebookButton.setEnabled(false);
        }
        else{
            _facebookButton.setVisibility(View.GONE);
        }

        ImageButton testButton = (ImageButton)inflate.findViewById(R.id.test);
        // Shown only when the test attribute is true. Its click throws a RuntimeException and so
        // crashes the app.
        if(test) {
            testButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    throw new RuntimeException("This is a crash");
                }
            });
        }
        else{
            testButton.setVisibility(View.GONE);
        }

        invalidate();
        requestLayout();
    }

    private void setupSaveButton(boolean save){
        // Looks the button up on this view, so it only works once the layout has been inflated.
        _saveButton = (ImageButton)findViewById(R.id.save);

        if(save){
            _saveButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(getContext(), "saveOnClickListener not set.", Toast.LENGTH_LONG).show();
                    Logger.logError("Pelvalia", "saveOnClickListener must be set when the Save button is shown.");
                }
            });
            // Starts disabled like the other share buttons; activateShare enables it.
            _saveButton.setEnabled(false);
        }
        else{
            _saveButton.setVisibility(View.GONE);
        }
    }

    private void initializeFacebook(){
        _callbackManager = CallbackManager.Factory.create();
        // The dialog is bound to the Activity that UIHelper finds for this view. Success logs the
        // post id, and every outcome re-enables the buttons.
        _shareDialog = new ShareDialog(UIHelper.getActivity(this));
        _shareDialog.registerCallback(_callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                PhotoRepository.logPhotoShare(_source, "Facebook", "PostId=" + result.getPostId());
                toggleButtons(true);
            }

            @Override
            public void onCancel() {
                toggleButtons(true);
            }

            @Override
            public void onError(FacebookException error) {
                toggleButtons(true);
            }
        });
    }

    private void shareImage() {



        // The path is wrapped in a file URI and then read back with getPath to build the File
        // passed to FileProvider.
        Uri imageUri = Uri.parse("file:///" + _photoFilename);

// use a FileProvider
        File file = new File(imageUri.getPath());

        Uri contentUri = FileProvider.getUriForFile(_context, PelvaliaApplication.getCurrentApplication().getPackageName(), file);

        // Casts getContext() to Activity, so this view must be created with an Activity context.
        // The intent is started directly, without a chooser wrapper.
        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) getContext())
                .setStream(contentUri)
                .setType("image/*")
                .getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        _context.startActivity(shareIntent);

        // Logged under the channel name "Other" with no detail, right after the share activity is
        // started.
        PhotoRepository.logPhotoShare(_source, "Other", "");
    }


    private void initializeTwitter(){
    }


}
