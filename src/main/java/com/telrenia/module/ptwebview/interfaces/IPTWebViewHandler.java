package com.telrenia.module.ptwebview.interfaces;

import android.webkit.WebView;

import org.json.JSONObject;

public interface IPTWebViewHandler {
    /**
     * Spinner control is left to the implementer; nothing in the support classes shown calls these
     * two methods.
     */
    void displaySpinner();
    void dismissSpinner();

    /**
     * Event is dispatched after webview finished loading so that implementer can set URLs etc.
     * on webview.
     * @param webView Reference to WebView instance
     * @param url URL of web page (may not be successfully loaded, be aware)
     */
    void onPageLoaded(WebView webView, String url);

    /**
     * Event is dispatched when webview cannot access requested resource.
     * This control also falls to webViewClient and must exclusively be handled by the implementer.
     * @param errorCode The type of error that occurred
     * @param url Failing url
     */
    void onReceivedError(WebView webView, int errorCode, String url);
    /**
     * Receives the object parsed from JavaScript, which is null when the string was empty, null or
     * not valid JSON.
     */
    void onReceivedData(JSONObject dataObj);
}
