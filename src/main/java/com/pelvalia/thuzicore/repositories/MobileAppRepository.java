/*
 * Keeps the current MobileApp, parsed from mobileapp.json, in a static field and answers lookups
 * against it. initializeMobileApp must run before the getters, which return null until then. The
 * get...Id methods map a role name through DefaultModules to a module key, then to that module's
 * ConfigId. logAppEvent posts usage entries from a background thread.
 */
package com.pelvalia.thuzicore.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.AppEventLog;
import com.pelvalia.thuzicore.models.MobileApp;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.models.PelvaliaModule;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

public class MobileAppRepository {
    private static MobileApp _currentApp;

    public static MobileApp initializeMobileApp() throws IOException {

        // Starts the platform event cache refresh on its own thread, and it is not awaited before
        // the app config is read.
        PlatformEventRepository.refreshCacheAsync();

        InputStreamReader mobileAppConfigFile = MobileConfigApi.getItemReader_SyncSingleton(MobileConfigApi.contextualizeUrl(""), MobileConfigApi.contextualizePath("mobileapp.json"));

        Gson gson = new Gson();
        _currentApp = gson.fromJson(mobileAppConfigFile, MobileApp.class);

        return _currentApp;

    }

    public static void reinitializeMobileApp() throws IOException {
        MobileConfigApi.populateCache("", "mobileapp.json");
        initializeMobileApp();
    }

    public static void reinitializeMobileAppAsync(final TzCompletionStatusNotifier notifier){
        try {
            // Runs the same steps as reinitializeMobileApp on a new thread. The notifier, if
            // given, is called from that thread with success or with the IOException message.
            Thread t = new Thread(() -> {
                try{
                    MobileConfigApi.populateCache("", "mobileapp.json");
                    initializeMobileApp();
                    if (notifier != null) {notifier.onSuccess();}
                }catch (IOException e){
                    Logger.logError(e);
                    if (notifier != null) {notifier.onFailure(e.getMessage());}
                }

            });
            t.start();
        }
        catch(Exception ex){
            Logger.logError(ex);
        }
    }

    public static MobileApp getMobileApp(){
        return _currentApp;
    }

    public static String getLiveWaveId(){
        if (_currentApp != null){
            // DefaultModules gives the module key for the LiveWave role, and getIdForModule turns
            // that key into a ConfigId.
            return getIdForModule(_currentApp.DefaultModules.get("LiveWave"));
        }
        return null;
    }

    public static String getNavBarId(){
        if (_currentApp != null){
            return getIdForModule(_currentApp.DefaultModules.get("NavBar"));
        }
        return null;
    }

    public static String getMediaShareId(){
        if (_currentApp != null){
            return getIdForModule(_currentApp.DefaultModules.get("MediaShare"));
        }
        return null;
    }

    public static String getSideNavId(){
        if (_currentApp != null){
            return getIdForModule(_currentApp.DefaultModules.get("SideMenu"));
        }
        return null;
    }

    /**
     * Scans, ignoring case, for the first module with this key and returns its ConfigId. For
     * example, with a module whose Key is MainNav and ConfigId is 7, both mainnav and MAINNAV give
     * 7. A null key, such as a role missing from DefaultModules, matches nothing and gives null.
     */
    public static String getIdForModule(String moduleKey){
        String returnValue = null;

        if (_currentApp != null){
            for (PelvaliaModule module : _currentApp.Modules){
                if (module.Key.equalsIgnoreCase(moduleKey)){
                    returnValue = module.ConfigId;
                    break;
                }
            }
        }

        return returnValue;
    }

    public static String getTypeForModule(String moduleKey){
        String returnValue = null;

        if (_currentApp != null){
            for (PelvaliaModule module : _currentApp.Modules){
                if (module.Key.equalsIgnoreCase(moduleKey)){
                    returnValue = module.ModuleType;
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Returns the first route whose RouteKey matches ignoring case, or null for a null or empty
     * key, no loaded app or no match.
     */
    public static Route getRouteByKey(String routeKey) {

        if (routeKey == null || routeKey.isEmpty() || getMobileApp() == null) {
            return null;
        }

        for (Route r : getMobileApp().Routes) {
            if (routeKey.equalsIgnoreCase(r.RouteKey)) {
                return r;
            }
        }

        return null;
    }

    public static void logAppEvent(final AppEventLog logEntry){

        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // DeviceId and PlatformEventId are filled in on the background thread just
                    // before sending, replacing what the caller set. PlatformEventId is left as it
                    // is when no event is current.
                    logEntry.DeviceId = CurrentUser.getDeviceId();

                    PlatformEvent platformEvent = CurrentUser.getCurrentPlatformEvent();
                    if (platformEvent != null) {
                        logEntry.PlatformEventId = platformEvent.Id;
                    }

                    Gson gson = new Gson();
                    MobileServicesApi.postToApi("AppEvent/Log", gson.toJson(logEntry), false);
                }
            };
            thread.start();

        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
