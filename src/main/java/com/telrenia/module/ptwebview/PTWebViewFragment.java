/*
 * Shows a web page in a WebView and relays events between the page and the hosting activity. On
 * activity creation it takes the activity's view model and enables JavaScript and DOM storage. It
 * then installs a client and a JavaScript bridge that both report back to this fragment, loads the
 * stored URL and asks the host to show a spinner. Page-loaded, error and received-data events
 * reach the host only while an attached context implements the handler interface.
 * sendDataToWebView pushes JSON into the page by calling a named JavaScript function on the main
 * thread.
 */
package com.telrenia.module.ptwebview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.telrenia.module.ptcore.base.PTBaseFragment;
import com.telrenia.module.ptwebview.interfaces.IPTWebViewHandler;
import com.telrenia.module.ptwebview.support.PTWebViewClient;
import com.telrenia.module.ptwebview.support.PTWebViewInterface;

import org.json.JSONObject;

public class PTWebViewFragment extends PTBaseFragment implements IPTWebViewHandler {

    private PTWebViewViewModel mViewModel;
    /**
     * Set only when the attaching context implements the handler and cleared on detach, so every
     * use is null-checked.
     */
    @Nullable
    private IPTWebViewHandler mWebViewHandler;
    private WebView wv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptwebview_fragment, container, false);
        // Kept for setupModuleFragment, which runs later, from onActivityCreated.
        wv = view.findViewById(R.id.ptwebviewWV);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IPTWebViewHandler) {
            mWebViewHandler = (IPTWebViewHandler) context;
        }
    }

    @Override
    public void onDetach() {
        mWebViewHandler = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Scoped to the activity so the fragment sees the URL and init data the activity
            // stored. Any failure here or in setup is only printed, and the page is then not
            // loaded.
            mViewModel = ViewModelProviders.of(getActivity()).get(PTWebViewViewModel.class);
            setupModuleFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupModuleFragment() {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Blocks insecure subresources on a secure page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        wv.setWebViewClient(new PTWebViewClient(this));
        // Page scripts reach the bridge under the global name PTWebViewInterface.
        wv.addJavascriptInterface(new PTWebViewInterface(this), "PTWebViewInterface");

        //load webView
        wv.loadUrl(mViewModel.getWebViewURL());

        // The spinner is dismissed in onPageLoaded below.
        if (mWebViewHandler != null) {
            mWebViewHandler.displaySpinner();
        }
    }

    //invoked by the activity once the page has loaded
    void sendWebViewInitData() {
    }

    public void sendDataToWebView(JSONObject data) {
        // Null data sends nothing.
        if (data != null) {
            try {
                final String jsonString = data.toString();
                // With the default method name and data {"a":1}, this builds
                // javascript:receiveDataFromPTWebView({"a":1}), so the JSON reaches the page as an
                // object literal.
                final String jsCallToEval =
                        "javascript:"
                                + mViewModel.getJsMethodNameToReceiveDataSent()
                                + "("
                                + jsonString
                                + ")";
                // evaluateJavascript must run on the UI thread; posting to the main looper lets
                // callers on other threads use this method.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        wv.evaluateJavascript(jsCallToEval, null);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedData(JSONObject data) {
        if (mWebViewHandler != null) {
            mWebViewHandler.onReceivedData(data);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        if (mWebViewHandler != null) {
            //dismiss the spinner then handle the event
            mWebViewHandler.dismissSpinner();
            mWebViewHandler.onPageLoaded(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int code, String msg) {
        if (mWebViewHandler != null) {
            mWebViewHandler.onReceivedError(view, code, msg);
        }
    }

    //NOT REQUIRED HERE
    @Override
    public void displaySpinner() {
        //will be managed in activity
    }

    //NOT REQUIRED HERE
    @Override
    public void dismissSpinner() {
        //will be managed in activity
    }
}
