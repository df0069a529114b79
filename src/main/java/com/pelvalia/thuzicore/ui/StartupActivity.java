/*
 * Decides where the app goes at launch and then finishes itself. onCreate first asks Firebase
 * Dynamic Links to resolve the launching intent. A resolved link is parsed by handleDeepLink. A
 * null link or a failure falls back to goToInitialRoute, which checks notification extras, then
 * the intent's data URI, then the startup default route. handleDeepLink stores the QR code, event
 * and attendee ids in fields and either returns a goto route or, for auth links, starts
 * linkDevice. linkDevice posts to the server on a background thread and then routes to the default
 * route on the UI thread, which is why callers skip handleRoute for auth links.
 */
package com.pelvalia.thuzicore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drew.lang.annotations.Nullable;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.pelvalia.preload.PreloadActivity;
import com.pelvalia.preload.PreloadService;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzicore.models.LinkDeviceResult;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuzimediashare.MediaShareActivity;

import java.net.URLDecoder;

import logging.Logger;

import org.json.JSONObject;

public class StartupActivity extends Activity {
    public static final String ENTRY_POINT_AUTH = "auth";
    public static final String ENTRY_POINT_GOTO = "goto";

    /**
     * Set only by handleDeepLink, each to null when its marker is absent from the link.
     */
    String platformEventId;
    String attendeeId;
    String qrCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Null means the intent carried no dynamic link, so the plain intent data
                        // and extras are examined instead.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                Route route = handleDeepLink(deepLink.toString());
                                // This uses the same lowercase substring test as handleDeepLink,
                                // so the two must change together or an auth link would be routed
                                // twice or not at all.
                                if (!deepLink.toString().toLowerCase().contains(ENTRY_POINT_AUTH)) {
                                    handleRoute(route); // linkDevice routes on once the device is linked
                                }
                            }
                        } else {
                            goToInitialRoute();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logger.logWarn("DEBUG", "getDynamicLink:onFailure", e);
                        goToInitialRoute();
                    }
                });
    }

    /**
     * Runs when no dynamic link was resolved. Notification extras win over the data URI, and each
     * branch that starts an activity finishes this one.
     */
    private void goToInitialRoute() {
        Uri data = this.getIntent().getData();

        // check for notification data
        JSONObject remoteMessageData = new JSONObject();
        // Every extra is copied into JSON so the whole payload can be read by key and passed on as
        // a single string.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                try {
                    remoteMessageData.put(key, value);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }

            try {
                // getString throws when there is no "type" key. The catch below then treats the
                // extras as not being a notification and falls through to URI handling.
                String remoteMessageType = remoteMessageData.getString("type");
                if (remoteMessageType.equalsIgnoreCase("viewMedia")) {
                    // The application context and FLAG_ACTIVITY_NEW_TASK are used so the viewer
                    // starts in a task of its own.
                    Context appContext = PelvaliaApplication.getCurrentApplication().getApplicationContext();
                    Intent i = new Intent(appContext, MediaShareActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("remoteMessage", remoteMessageData.toString());
                    startActivity(i);

                    finish();
                    return;
                } else if (remoteMessageType.equalsIgnoreCase("deepLink")) {
                    String routeKey;
                    try {
                        routeKey = remoteMessageData.getString("deepLinkTargetRoute");
                    } catch (Exception e) {
                        // A deepLink notification without a target route still lands on the
                        // default route.
                        routeKey = AppRouter.getDefaultRoute().RouteKey;
                    }
                    AppRouter.routeTo(this, routeKey);

                    finish();
                    return;
                }
            } catch (Exception ex) {
                // not this type of remote message
                Logger.logWarn(ex);
            }
        }

        Route route = null;
        if (data == null) {
            Logger.logDebug("DEBUG", "go to route");

            try {
                route = AppRouter.getRoute(MobileAppRepository.getMobileApp().getDefRoute("Startup"));
            } catch (Exception e) {
                Logger.logError(e);
            }

            finish();

        } else {
            Logger.logDebug("DEBUG", "in init route " + data.toString());

            String path = data.toString();
            try {
                // Decoding turns escaped characters such as %3D and %26 back into the = and & that
                // handleDeepLink splits on. If decoding fails, the raw string is used.
                path = URLDecoder.decode(path, "UTF-8");
            } catch (Exception e) {
                Logger.logWarn(e);
            }
            route = handleDeepLink(path);
            if (path.toLowerCase().contains(ENTRY_POINT_AUTH)) {
                return; // linkDevice routes on once the device is linked
            }
        }

        handleRoute(route);
    }

    /**
     * An active preload for the current event takes priority and receives the route even when it
     * is null. Otherwise a null route falls back to the default.
     */
    private void handleRoute(@Nullable Route route) {
        // process route
        if (PreloadService.isActiveForCurrentEvent()) {
            PreloadActivity.launch(this, route);
        } else if (route != null) {
            AppRouter.execRoute(this, route);

        } else {
            AppRouter.execRoute(this, AppRouter.getDefaultRoute());
        }

        finish();
    }

    @Nullable
    public Route handleDeepLink(String deepLink) {
        try {
            qrCode = deepLink.split("thuziqr/")[1].split("\\?")[0];
        } catch (Exception e) {
            qrCode = null;
        }

        try {
            platformEventId = deepLink.split("platformEventId=")[1].split("&")[0];
        } catch (Exception e) {
            platformEventId = null;
        }

        try {
            attendeeId = deepLink.split("attendeeId=")[1].split("&")[0];
        } catch (Exception e) {
            attendeeId = null;
        }

        JSONObject json = new JSONObject();
        try {
            if (qrCode != null) {
                json.put("QrCode", qrCode);
            }
            if (platformEventId != null) {
                json.put("PlatformEventId", platformEventId);
            }
            if (attendeeId != null) {
                json.put("AttendeeId", attendeeId);
            }
            // The device id is added only when known, so the LinkDevice body can lack it.
            if (CurrentUser.getDeviceId() != null) {
                json.put("DeviceId", CurrentUser.getDeviceId());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        Logger.logDebug("DEBUG", "device id is " + CurrentUser.getDeviceId());

        String entryPoint;
        if (deepLink.toLowerCase().contains(ENTRY_POINT_GOTO)) {
            entryPoint = ENTRY_POINT_GOTO;
        } else {
            entryPoint = "default";
        }

        // Checked after goto, so a link containing both words is treated as auth. Any link whose
        // lowercase text contains "auth" anywhere counts.
        if (deepLink.toLowerCase().contains(ENTRY_POINT_AUTH)) {
            entryPoint = ENTRY_POINT_AUTH;
        }

        switch (entryPoint) {
            case ENTRY_POINT_AUTH:
                final String body = json.toString();

                //check for entering a new platformEventId, and get new platform event info
                if (!TextUtils.equals(CurrentUser.getCurrentPlatformEventId(), platformEventId)) {
                    PlatformEventRepository.getPlatformEvent(platformEventId, (PlatformEvent item) -> {
                        CurrentUser.setCurrentPlatformEvent(item);

                        linkDevice(body);
                    });
                } else {
                    linkDevice(body);
                }

                break;
            case ENTRY_POINT_GOTO:
                // split drops trailing empty strings, so "…/goto/Agenda/" still yields "Agenda".
                // Zero tokens occur only for a string made of slashes alone.
                final String[] deepLinkTokens = deepLink.split("/");
                String routeKey;
                if (deepLinkTokens.length > 0) {
                    routeKey = deepLinkTokens[deepLinkTokens.length - 1];
                } else {
                    routeKey = AppRouter.getDefaultRoute().RouteKey;
                }
                return AppRouter.getRoute(routeKey);
            default:
                Logger.logWarn("Startup", String.format("Unknown EntryPoint: %s", entryPoint));
                break;
        }

        // Auth and unknown entry points return null. For auth, routing is left to linkDevice.
        return null;
    }

    public void linkDevice(final String postBody) {
        // The network call runs off the main thread, since Android rejects network access there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MobileServicesApi.postToApi("Registration/LinkDevice", postBody);

                    LinkDeviceResult linkDeviceResult = new Gson().fromJson(result, LinkDeviceResult.class);
                    // Only a successful result updates the current QR code. A failure is just
                    // logged.
                    if (linkDeviceResult.Success) {
                        CurrentUser.setCurrentQRCode(linkDeviceResult.QrCode);
                    } else {
                        Logger.logError("DEBUG", "error linking device");
                    }
                } catch (Exception e) {
                    Logger.logError(e);

                    LinkDeviceResult linkDeviceResult = new LinkDeviceResult();
                    linkDeviceResult.Success = false;
                }

                // The default route is taken whether linking succeeded or not, and handleRoute is
                // posted back to the UI thread because it starts activities and finishes this one.
                final Route route = AppRouter.getRoute(AppRouter.getDefaultRoute().RouteKey);
                if (route != null) {
                    runOnUiThread(() -> handleRoute(route));
                }
            }
        }).start();
    }
}
