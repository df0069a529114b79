/*
 * Holds the web view's settings across activity recreation and shares them between the activity
 * and its fragment. These are the URL to load, the initial data string, the intent extra key for
 * that data, and the name of the page function that receives sent data. The key and function name
 * start with defaults, while the URL and init data stay null until set.
 */
package com.telrenia.module.ptwebview;

import androidx.lifecycle.ViewModel;

public class PTWebViewViewModel extends ViewModel {

    private String keyForIntentExtraForWebViewInitData = "data.initialData";
    private String webViewURL;
    private String webViewInitData;
    /**
     * The loaded page must define a global function with this name to receive sendDataToWebView
     * calls.
     */
    private String jsMethodNameToReceiveDataSent = "receiveDataFromPTWebView";

    public String getWebViewURL() {
        return webViewURL;
    }

    public void setWebViewURL(String webViewURL) {
        this.webViewURL = webViewURL;
    }

    public String getWebViewInitData() {
        return webViewInitData;
    }

    public void setWebViewInitData(String webViewInitDataFull) {
        this.webViewInitData = webViewInitDataFull;
    }

    public String getJsMethodNameToReceiveDataSent() {
        return jsMethodNameToReceiveDataSent;
    }

    public void setJsMethodNameToReceiveDataSent(String jsMethodNameToReceiveDataSent) {
        this.jsMethodNameToReceiveDataSent = jsMethodNameToReceiveDataSent;
    }

    public String getKeyForIntentExtraForWebViewInitData() {
        return keyForIntentExtraForWebViewInitData;
    }

    //may be set before the activity reads the init data extra
    public void setKeyForIntentExtraForWebViewInitData(String keyForIntentExtraForWebViewInitData) {
        this.keyForIntentExtraForWebViewInitData = keyForIntentExtraForWebViewInitData;
    }
}
