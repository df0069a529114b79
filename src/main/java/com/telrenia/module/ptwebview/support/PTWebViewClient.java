package com.telrenia.module.ptwebview.support;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrenia.module.ptwebview.interfaces.IPTWebViewHandler;

/**
 * A simple wrapper around android.webkit.WebViewClient. This
 * forwards page load completion and errors rendering web page
 * elements to the handler.
 */
public class PTWebViewClient extends WebViewClient {

    /**
     * May be null; every callback checks it and then skips forwarding.
     */
    private IPTWebViewHandler mWebViewHandler;

    public PTWebViewClient(IPTWebViewHandler handler) {
        super();
        mWebViewHandler = handler;
    }

    /**
     * Default web view listener event notifies the delegator implementer when the
     * webview has completed its web page rendering.
     * @param webView Reference to WebView instance
     * @param url URL of web page (may not be successfully loaded, be aware)
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        // The superclass runs first so default WebView handling is done before the handler sees
        // the event.
        super.onPageFinished(webView, url);
        if (mWebViewHandler != null) {
            mWebViewHandler.onPageLoaded(webView, url);
        }
    }

    /**
     * Default error handler for this webclient. Deprecated in newer API but used here for
     * older OS compatibility.
     * @param webView Reference to WebView instance
     * @param errorCode Error code of failing resource
     * @param description Error resource description
     * @param failingUrl Failing url
     */
    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        // Only the error code and failing URL reach the handler; the description is dropped.
        super.onReceivedError(webView, errorCode, description, failingUrl);

        if (mWebViewHandler != null) {
            mWebViewHandler.onReceivedError(webView, errorCode, failingUrl);
        }
    }

    /**
     * Default error handler for this webclient. Provides better error coverage in newer OS versions.
     * @param webView Reference to WebView instance
     * @param webRequest Resource which triggered error
     * @param webError The error which occurred
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(final WebView webView, final WebResourceRequest webRequest, final WebResourceError webError) {
        // On newer OS versions the WebView calls this overload, and the superclass forwards to the
        // older one, so the handler may be told twice about a single failure.
        super.onReceivedError(webView, webRequest, webError);

        if (mWebViewHandler != null) {
            // The error code here is a WebViewClient error constant, not an HTTP status.
            mWebViewHandler.onReceivedError(webView, webError.getErrorCode(), webRequest.getUrl().toString());
        }
    }

    /**
     * Error handler for HTTP error responses.
     * @param webView Reference to WebView instance
     * @param webRequest Resource which triggered error
     * @param errorResponse The error and relevant detail about the error
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest webRequest, final WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webView, webRequest, errorResponse);

        if (mWebViewHandler != null) {
            // HTTP status codes such as 404 or 500 share the same handler callback as the network
            // error codes, so the implementer cannot tell them apart by the number alone.
            mWebViewHandler.onReceivedError(webView, errorResponse.getStatusCode(), webRequest.getUrl().toString());
        }
    }

}
