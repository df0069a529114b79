/*
 * Hosts the web registration page in a WebView and turns its completion into app state. The page
 * address comes in through newInstance and is read back in onCreate. The page reports success by
 * calling sendWebRegComplete on the JavaScript object named pelvaliaMobileApp. That call keeps the
 * QR code, fetches the platform event by id, saves both through CurrentUser and asks
 * UserRegActivity to finish registration; the back key steps back through the page history before
 * leaving the screen.
 */
package com.pelvalia.thuziuserreg.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.interfaces.TzConsumer;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuziuserreg.UserRegActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WebRegFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class WebRegFragment extends Fragment {

    /**
     * Stays null when the fragment is created without arguments.
     */
    private String _registrationUrl;
    /**
     * Written by the JavaScript bridge and read inside the event lookup callback.
     */
    private String _qrCode;

    private static final String ARG_LINK_URL = "link-url";
    public static WebRegFragment newInstance(String linkUrl) {
        WebRegFragment fragment = new WebRegFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LINK_URL, linkUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _registrationUrl = getArguments().getString(ARG_LINK_URL);
        }
    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_reg, container, false);
        final WebView webView = (WebView)view.findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // An initial scale of 1, together with overview mode and a wide viewport, starts the page
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Mixed-content modes exist only from API 21; compatibility mode lets the WebView decide
        // by resource type whether insecure content may load inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webSettings.setDatabaseEnabled(true);
        // Web databases are kept in the app's private databases directory.
        String databasePath = getActivity().getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);


        // Remote debugging of the page is turned on only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

        //Stop loading on an invalid certificate and let the user know.
        webView.setWebViewClient(new WebViewClient() {
            // Only the registration site's own pages load here, so no other site can reach the app interface.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not load the URL and nothing else opens
                // it, so a link to another host does nothing; hosts are compared ignoring case.
                return !Uri.parse(_registrationUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost());
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load is cancelled before the dialog is built, so the dialog only informs the
                // user and offers no way to continue.
                handler.cancel();

                AlertDialog.Builder builder = new AlertDialog.Builder(WebRegFragment.this.getContext());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Passing true also clears the disk cache files, so the page is fetched fresh each time
        // the view is created.
        webView.clearCache(true);

        WebAppInterface appInterface = new WebAppInterface();
        // The page calls this object by the name given here, as
        // pelvaliaMobileApp.sendWebRegComplete.
        webView.addJavascriptInterface(appInterface, "pelvaliaMobileApp");

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled. Back with page history steps back and consumes the
                // key, while any other key, or back with no history, returns false so the activity
                // handles it as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.loadUrl(_registrationUrl);
        return view;
    }

    private class WebAppInterface {
        WebAppInterface() {}

        /**
         * Runs on the WebView's background thread rather than the main thread, as methods marked
         * with JavascriptInterface do.
         */
        @JavascriptInterface
        public void sendWebRegComplete(String qrCode, String platformEventId, String platformEventSlug) {
            _qrCode = qrCode;
            // Nothing is saved to CurrentUser until this lookup answers; the event and the QR code
            // are then stored together.
            PlatformEventRepository.getPlatformEvent(platformEventId, new TzConsumer<PlatformEvent>() {
                @Override
                public void accept(PlatformEvent platformEvent) {
                    // The event and QR code are set before finishRegistration is called.
                    CurrentUser.setCurrentPlatformEvent(platformEvent);
                    CurrentUser.setCurrentQRCode(_qrCode);
                    // The user may have left the screen before the event lookup returned.
                    UserRegActivity activity = (UserRegActivity)getActivity();
                    if (activity != null) {
                        activity.finishRegistration();
                    }
                }
            });

        }
    }

}
