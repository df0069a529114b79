/*
 * Sets up the app process at start: core module, config and services APIs, the MobileApp config,
 * routing and the image viewer, in that order. PTCore and MobileConfigApi both get the
 * api_base_url and mobile_app_id resources, while MobileServicesApi takes its base URL from
 * MobileConfigApi. The router is then built from the loaded MobileApp and a table of route type
 * names to activities.
 */
package com.telrenia.module.eventappmodule;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.livewave.ui.LiveWaveListenActivity;
import com.pelvalia.splash.module.SplashActivity;
import com.pelvalia.thuzibadges.BadgesActivity;
import com.pelvalia.thuzicheckin.ui.CheckinActivity;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzicore.models.ApiHost;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.ui.StartupActivity;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivity;
import com.pelvalia.thuzifancam.FanCamActivity;
import com.pelvalia.thuzilightshow.LightshowActivity;
import com.pelvalia.thuzimediashare.MediaShareActivity;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.pelvalia.thuziscantowin.ScanToWinActivity;
import com.pelvalia.thuzisurvey.SurveyActivity;
import com.pelvalia.thuziuserprofile.EventPassActivity;
import com.pelvalia.thuziuserreg.UserRegActivity;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivity;
import com.pelvalia.thuziwebview.WebActivity;
import com.telrenia.module.ptcore.PTCore;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * The event app: points the APIs at the configured server, loads the MobileApp config and maps module types to screens.
 */
public class EventAppApplication extends PelvaliaApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        String mobileAppId = getString(R.string.mobile_app_id);
        // The last argument supplies the current user's QR code for whatever event id is asked
        // for; the id itself is not used.
        PTCore.init(this, mobileAppId, getString(R.string.api_base_url), Logger.getInstance(), eventId -> CurrentUser.getCurrentQRCode());
        MobileConfigApi.initialize(this, new ApiHost[]{new ApiHost("Default", getString(R.string.api_base_url))}, mobileAppId);
        // Reads the base URL back from MobileConfigApi, so this line has to stay after that API's
        // initialize call.
        MobileServicesApi.initialize(MobileConfigApi.getApiBaseURL(), mobileAppId);
        // A failure to load the MobileApp config is only logged and start-up goes on, so
        // configureAppRouter then runs with whatever getMobileApp returns.
        try {
            MobileAppRepository.initializeMobileApp();
        } catch (Exception e) {
            Logger.logError(e);
        }
        configureAppRouter();
        BigImageViewer.initialize(GlideImageLoader.with(this));
    }

    @Override
    public String getAppScheme() {
        return "eventapp";
    }

    @Override
    public void configureAppRouter() {
        // HashMap keys match only exactly as written, so each key must equal a route type name in
        // the config, e.g. listentowin opens ScanToWinActivity and userprofile opens
        // EventPassActivity.
        Map<String, Class> typeMap = new HashMap<>();
        typeMap.put("splash", SplashActivity.class);
        typeMap.put("eventswitcher", EventSwitcherActivity.class);
        typeMap.put("eventschedule", EventScheduleActivity.class);
        typeMap.put("walkthrough", WalkthroughActivity.class);
        typeMap.put("navview", NavActivity.class);
        typeMap.put("webview", WebActivity.class);
        typeMap.put("checkin", CheckinActivity.class);
        typeMap.put("userreg", UserRegActivity.class);
        typeMap.put("survey", SurveyActivity.class);
        typeMap.put("fancam", FanCamActivity.class);
        typeMap.put("mediashare", MediaShareActivity.class);
        typeMap.put("lightshow", LightshowActivity.class);
        typeMap.put("badge", BadgesActivity.class);
        typeMap.put("listentowin", ScanToWinActivity.class);
        typeMap.put("userprofile", EventPassActivity.class);
        typeMap.put("livewavelisten", LiveWaveListenActivity.class);
        // The third argument, StartupActivity, is the same screen EventPassActivity opens scanned
        // links with.
        AppRouter.initialize(MobileAppRepository.getMobileApp(), typeMap, StartupActivity.class);
    }
}
