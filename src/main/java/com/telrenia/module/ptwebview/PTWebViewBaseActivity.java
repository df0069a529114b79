/*
 * Hosts the web view fragment under a toolbar and acts as its handler, owning the loading spinner.
 * On a first launch it stores the URL and initial data from the intent in the shared view model,
 * then adds the fragment. After recreation it only looks up the fragment the fragment manager
 * restored. Subclasses supply the layout through setModuleContentView and may override the page
 * and data callbacks, which do nothing here.
 */
package com.telrenia.module.ptwebview;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProviders;

import com.telrenia.module.ptcore.base.PTToolbarActivity;
import com.telrenia.module.ptcore.models.PTText;
import com.telrenia.module.ptwebview.interfaces.IPTWebViewHandler;

import org.json.JSONObject;

public class PTWebViewBaseActivity extends PTToolbarActivity implements IPTWebViewHandler {

    private PTWebViewFragment frag;
    private PTWebViewViewModel mViewModel;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.page_loading));

        // The view model is filled only on a fresh start; after recreation it keeps its earlier
        // values.
        if (savedInstanceState == null) {
            mViewModel = ViewModelProviders.of(this).get(PTWebViewViewModel.class);

            mViewModel.setWebViewURL(getIntent().getStringExtra("data.url"));

            // The extra's key is read from the view model, so changing that key there changes
            // which extra is read.
            String initData = getIntent().getStringExtra(mViewModel.getKeyForIntentExtraForWebViewInitData());
            mViewModel.setWebViewInitData(initData);

            frag = new PTWebViewFragment();
            // commitNow runs the transaction synchronously, so the fragment is in place before
            // onCreate continues.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, frag)
                    .commitNow();
        } else {
            frag = (PTWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        setModuleContentView();
        setModuleNavBar();
    }

    public void setModuleContentView() {
        //to be overridden by PTWebViewActivity
    }

    public void setModuleNavBar() {
        // With no extra present the bar is hidden, because the default is true. A custom title and
        // color are used only when this flag is false and the custom flag is set, with light gray
        // as the fallback color.
        if (getIntent().getBooleanExtra("settings.noNavBar", true)) {
            configureNoNavBar();
        } else if (getIntent().getBooleanExtra("settings.customNavBar", false)) {
            String navText = ((PTText) getIntent().getParcelableExtra("settings.navBarTitle")).getText(this);
            int color = getIntent().getIntExtra("settings.navBarColor", Color.LTGRAY);
            configureNavBar(navText, color);
        }
    }

    public void onPageStarted(WebView view, String url) {
        //to be overridden by a subclass if needed
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        // By the time this runs, the fragment has already dismissed the spinner.
        frag.sendWebViewInitData();
    }

    @Override
    public void displaySpinner() {
        progressDialog.show();
    }

    @Override
    public void dismissSpinner() {
        progressDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int code, String msg) {
        //to be overridden by a subclass if needed
    }

    @Override
    public void onReceivedData(JSONObject data) {
        //to be overridden by a subclass if needed
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity is destroyed so its window is not
        // left attached.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
