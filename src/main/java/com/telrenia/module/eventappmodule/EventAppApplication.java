package com.telrenia.module.eventappmodule;

import com.pelvalia.splash.module.SplashActivity;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzicore.models.ApiHost;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.ui.StartupActivity;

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
        MobileConfigApi.initialize(this, new ApiHost[]{new ApiHost("Default", getString(R.string.api_base_url))}, mobileAppId);
        MobileServicesApi.initialize(MobileConfigApi.getApiBaseURL(), mobileAppId);
        try {
            MobileAppRepository.initializeMobileApp();
        } catch (Exception e) {
            Logger.logError(e);
        }
        configureAppRouter();
    }

    @Override
    public String getAppScheme() {
        return "eventapp";
    }

    @Override
    public void configureAppRouter() {
        Map<String, Class> typeMap = new HashMap<>();
        typeMap.put("splash", SplashActivity.class);
        AppRouter.initialize(MobileAppRepository.getMobileApp(), typeMap, StartupActivity.class);
    }
}
