package com.telrenia.module.ptwebview.support;

import android.webkit.JavascriptInterface;

import com.telrenia.module.ptwebview.interfaces.IPTWebViewHandler;

import org.json.JSONObject;

/**
 * This class represent the interface class that is exposed to JavaScript
 */
public class PTWebViewInterface {

    private IPTWebViewHandler mWebViewHandler;

    /** Instantiate the interface and set the handler */
    public PTWebViewInterface(IPTWebViewHandler webViewHandler) {
        mWebViewHandler = webViewHandler;
    }

    /**
     * Without this annotation the method is not reachable from page JavaScript. It runs on a
     * WebView background thread, not the UI thread, so the handler must switch threads before
     * touching views.
     */
    @JavascriptInterface
    public void sendDataToPTWebView(final String jsonDataStr) {
        JSONObject dataObj = PTWebViewUtil.getDataObjFromJsonStr(jsonDataStr);

        if (mWebViewHandler != null) {
            mWebViewHandler.onReceivedData(dataObj);
        }
    }


}
