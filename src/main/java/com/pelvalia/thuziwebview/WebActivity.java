/*
 * Shows a configured URL either in the system browser or in a PTWebViewFragment, and handles data
 * posted back from the web page. onCreate builds the URL through getUrl, which fills event, QR,
 * brand and version placeholders. getUrl may also hand a PDF link to the browser and finish the
 * activity, so callers check isFinishing before going on. When the page sends a PTData message
 * with a QR code and attendee id, these are posted with the device id to the LinkDevice API on a
 * background thread, and the returned QR code and token are stored on CurrentUser.
 */
package com.pelvalia.thuziwebview;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.telrenia.module.ptwebview.PTWebViewFragment;
import com.telrenia.module.ptwebview.PTWebViewViewModel;
import com.telrenia.module.ptwebview.interfaces.IPTWebViewHandler;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzicore.models.LinkDeviceResult;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.ui.BaseActivity;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity implements IPTWebViewHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBarWithSideNav();

        String moduleInstanceKey = getModuleInstanceKey();
        // A module instance key of browser, in any letter case, never shows the in-app web view:
        // the URL opens externally and this activity closes.
        if (null != moduleInstanceKey && moduleInstanceKey.equalsIgnoreCase("browser")) {
            String url = getUrl();
            // getUrl has already opened a PDF in the browser.
            if (!isFinishing()) showBrowser(url);
            finish();
            return;
        }
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment, and the view model obtained from ViewModelProviders keeps the URL it was
        // given.
        if (null == savedInstanceState) {

            PTWebViewViewModel webViewViewModel = ViewModelProviders.of(this).get(PTWebViewViewModel.class);
            webViewViewModel.setWebViewURL(getUrl());
            // A PDF has opened in the browser instead.
            if (isFinishing()) return;
            String webViewInitDataKey = webViewViewModel.getKeyForIntentExtraForWebViewInitData();
            // Init data arrives as an intent extra whose key the view model supplies, so whoever
            // starts this activity must use that same key.
            webViewViewModel.setWebViewInitData(getIntent().getStringExtra(webViewInitDataKey));

            PTWebViewFragment ptWebViewFragment = new PTWebViewFragment();
            showFragment(ptWebViewFragment, "WebFrag");
        }
    }

    @Override
    public void displaySpinner() {

    }

    @Override
    public void dismissSpinner() {

    }

    @Override
    public void onPageLoaded(WebView webView, String url) {

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String errorDescription) {
        Logger.logError("WebActivity", errorDescription);
    }

    @Override
    public void onReceivedData(JSONObject content) {
        // A malformed message, such as one whose Data lacks QrCode or AttendeeId, makes getString
        // throw; the error is logged and nothing is registered.
        try {
            checkForAuth(content);
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    private void checkForAuth(JSONObject content) throws JSONException {
        // Messages of any other Type, or with no Type, are ignored.
        if (content.has("Type") && content.getString("Type").equals("PTData")) {
            JSONObject data = content.getJSONObject("Data");

            String qrCode = data.getString("QrCode");
            String attendeeId = data.getString("AttendeeId");

            if (notNull(qrCode) && notNull(attendeeId)) {
                regUser(qrCode, attendeeId);
            } else {
                Logger.logDebug("WebActivity", "Reg triggered, data empty");
            }

        }
    }

    private boolean notNull(String value) {
        // The literal text null counts as missing, as well as a real null.
        return value != null && !value.equals("null");
    }

    private void regUser(String qrCode, String attendeeId) {

        PlatformEvent curEvent = CurrentUser.getCurrentPlatformEvent();
        // With no current event the id is null, and linkDevice leaves PlatformEventId out of the
        // payload.
        linkDevice(qrCode, curEvent != null ? curEvent.Id : null, attendeeId);
    }


    private void linkDevice(final String qr, final String platformEventId, final String attendeeId) {
        // The API post is network work, so it runs on a new thread. The result only updates
        // CurrentUser; nothing is posted back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject payload = new JSONObject();

                try {
                    // Each field is added only when present, so the request body carries just the
                    // known values.
                    if (qr != null) {
                        payload.put("QrCode", qr);
                    }

                    if (platformEventId != null) {
                        payload.put("PlatformEventId", platformEventId);
                    }

                    if (attendeeId != null) {
                        payload.put("AttendeeId", attendeeId);
                    }

                    if (CurrentUser.getDeviceId() != null) {
                        payload.put("DeviceId", CurrentUser.getDeviceId());
                    }

                    String deviceQRCodeData = MobileServicesApi.postToApi("Registration/LinkDevice", payload.toString());

                    // Any exception here, including a failed post or an unparsable reply, is
                    // caught below and only logged.
                    LinkDeviceResult result = new Gson().fromJson(deviceQRCodeData, LinkDeviceResult.class);
                    if (result.Success) {
                        CurrentUser.setCurrentQRCode(result.QrCode);
                        CurrentUser.setCurrentLiveWaveToken(result.LiveWaveToken);
                    } else {
                        Logger.logError("WebActivity", "error linking device");
                    }

                } catch (Exception e) {
                    Logger.logError(e);
                    LinkDeviceResult errorResult = new LinkDeviceResult();
                    errorResult.Success = false;
                }
            }
        }).start();
    }

    private String getUrl() {
        String theUrl = getKey("url");
        //prepare pelvalia substitutions
        if (theUrl.contains(".pdf")) {
            showBrowser(theUrl);
            finish();
        }

        PlatformEvent curEvent = CurrentUser.getCurrentPlatformEvent();
        if (curEvent != null) {
            theUrl = theUrl.replace("{PelvaliaEventId}", curEvent.Id);
        }
        // Example: page?e={PelvaliaEventId}&q={PelvaliaQR}, with event id 42 and QR code ABC,
        // becomes page?e=42&q=ABC. With no current event, the event placeholder stays in place.
        theUrl = theUrl.replace("{PelvaliaQR}", CurrentUser.getCurrentQRCode());
        theUrl = theUrl.replace("{PelvaliaBrandId}", MobileAppRepository.getMobileApp().BrandId);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            theUrl = theUrl.replace("{version}", pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e);
        }
        return theUrl;
    }

    private void showBrowser(String theUrl) {
        Uri uri = Uri.parse(theUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        finish();
    }

}
