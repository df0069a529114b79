/*
 * Hosts a single WebView that loads a link given to newInstance, after filling in the current
 * event's badge app id. onCreateView configures JavaScript, DOM storage, geolocation, zoom and
 * mixed content. It installs a chrome client that asks about location access, a web client that
 * routes mail, custom-scheme and ride links to other apps and tracks loading, a key listener that
 * maps Back to web history, and a download listener that hands files to DownloadManager. A delayed
 * toast warns about connectivity when a page has not finished within ten seconds; the
 * loadingFinished and redirect flags decide when that warning is cancelled.
 */
package com.pelvalia.thuziwebview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.ui.UIHelper;

public class WebFragment extends Fragment
{
    /**
     * Bundle key for the link; keeping the URL in the arguments lets it survive fragment
     * recreation.
     */
    private static final String ARG_LINK_URL = "link-url";
    /**
     * Request code passed with the storage permission request so the permission result can be
     * matched to it.
     */
    public static final int WEB_FRAGMENT_PERMISSIONS_REQUEST_WRITE_EXTERNAL_SAVE = 753;
    ProgressBar progressBar;
    /**
     * Both flags are written by shouldOverrideUrlLoading, onPageStarted and onPageFinished to tell
     * a final page load from an intermediate redirect. loadingFinished starts true so the first
     * navigation is not taken as a redirect.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    /**
     * Set in onCreate for the connectivity toast.
     */
    Context ctx;
    private String _fragLinkUrl;

    /**
     * Delay before the connectivity toast, in milliseconds: 10000 is ten seconds.
     */
    private final int interval = 10000;
    /**
     * Handler() binds to the looper of the thread that creates the fragment; the toast runnable is
     * posted and removed through it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable(){
        public void run() {
            Toast.makeText(ctx, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    };

    public static WebFragment newInstance(String linkUrl) {
        String newUrl = linkUrl;
        PlatformEvent curEvent = CurrentUser.getCurrentPlatformEvent();
        if (curEvent != null) {
            // Without a current event, the placeholder is left in the link unchanged.
            newUrl = linkUrl.replace("{PelvaliaBadgeAppId}",curEvent.BadgeAppId);
        }

        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LINK_URL, newUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
        // empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set, and that null is what loadUrl receives later.
            _fragLinkUrl = getArguments().getString(ARG_LINK_URL);
        }
        ctx = getActivity();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_web,  container, false);
        progressBar = rootView.findViewById(R.id.progressBar2);

        WebView myWebView = (WebView) rootView.findViewById(R.id.webView);
        WebSettings fragmentWebSettings = myWebView.getSettings();
        fragmentWebSettings.setJavaScriptEnabled(true);
        fragmentWebSettings.setGeolocationEnabled(true);
        fragmentWebSettings.setGeolocationDatabasePath(getContext().getFilesDir().getPath() );
        fragmentWebSettings.setDomStorageEnabled(true);

        fragmentWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        myWebView.getSettings().setBuiltInZoomControls(true);
        // Scale 1, together with overview mode and a wide viewport, starts pages zoomed out to fit
        // the screen width.
        myWebView.setInitialScale(1);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);

        // From Lollipop on, this lets an https page load some http subresources instead of
        // blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            fragmentWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // enable chrome devtools when possible in debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            myWebView.setWebContentsDebuggingEnabled(true);

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Ask the user before granting geolocation to the requesting origin
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(origin + " would like to use your location");
                builder.setPositiveButton("allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument false means the decision is not retained, so the
                        // origin is asked again next time. Cancelling the dialog counts as deny,
                        // so the callback is always answered.
                        callback.invoke(origin, true, false);
                    }
                });
                builder.setNegativeButton("deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.create().show();
            }
        });

        myWebView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);

                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();

            }

            // Returning true keeps the WebView from loading the URL itself; false, in the last
            // branch, lets it load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // A new navigation before the previous one finished is treated as a redirect.
                if(!loadingFinished){
                    redirect = true;
                }

                loadingFinished = false;
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    Intent i = newEmailIntent(mt);
                    try {
                        UIHelper.getActivity(view).startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No email app: the link does nothing.
                    }
                    view.reload();
                    return true;
                } else if(url.toLowerCase().contains("thuzicfp://goto")) {
                    // Custom-scheme goto links leave the WebView and go to whichever activity
                    // handles that scheme through an ACTION_VIEW intent.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                    return true;
                } else if (url.toLowerCase().contains("https://m.uber.com/ul/")) {

                    String uberURL = url;
                    // If the app whose package detectUber checks is not installed, the link is
                    // swapped for the sign-up page so the intent can still open it.
                    if(!detectUber())
                    {
                        uberURL = "https://m.uber.com/sign-up?client_id=YOUR_UBER_CLIENT_ID";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uberURL));
                    getActivity().startActivity(intent);

                    return true;
                }
                else
                    return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start posts another toast runnable; removeCallbacks in onPageFinished
                // clears every pending copy at once.
                loadingFinished = false;
                //SHOW LOADING IF IT ISNT ALREADY VISIBLE
                handler.postDelayed(runnable, interval);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: page A redirects to B before finishing. The redirect set redirect to
                // true, so A's finish leaves loadingFinished false, clears redirect and keeps the
                // toast pending. B's finish then sets loadingFinished and cancels the toast.
                if(!redirect){
                    loadingFinished = true;
                }

                if(loadingFinished && !redirect){
                    handler.removeCallbacks(runnable);
                } else{
                    redirect = false;
                }
                // The spinner is hidden on every finish, including after a redirect.
                progressBar.setVisibility(View.INVISIBLE);
            }


            private Intent newEmailIntent(MailTo mt) {
                Intent intent = new Intent(Intent.ACTION_SEND);

                // EXTRA_EMAIL takes an array of addresses, and the message/rfc822 type targets
                // email apps as receivers.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
                intent.putExtra(Intent.EXTRA_CC, mt.getCc());
                intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                intent.setType("message/rfc822");

                return intent;
            }

            private boolean detectUber()
            {
                PackageManager pm = getContext().getPackageManager();
                boolean app_installed;
                try
                {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which is how its absence is detected.
                    PackageInfo info = pm.getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    app_installed = false;
                }
                return app_installed;
            }

        });
        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                WebView webView = (WebView) v;
                // Only a key-down Back with web history behind it is consumed; otherwise false
                // passes Back on to the activity.
                if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK ) && (webView.canGoBack()) )
                {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without the storage permission the download is not started: the user is asked
                // for the permission and must start the download again afterwards.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity)getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WEB_FRAGMENT_PERMISSIONS_REQUEST_WRITE_EXTERNAL_SAVE);
                } else {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // guessFileName derives a name from the URL, the Content-Disposition header
                    // and the MIME type. The file lands in the public Downloads folder with a
                    // notification on completion.
                    String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                    DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }
            }
        });

        // The link loads only after every client and listener is in place, so the first page
        // already reports progress and redirects.
        myWebView.loadUrl(_fragLinkUrl);
        return rootView;
    }

}
