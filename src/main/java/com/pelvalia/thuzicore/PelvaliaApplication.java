/*
 * Acts as the shared application base: onCreate records the instance for static access, starts
 * crash reporting (built disabled when isDebug returns true), tags reports with the user's QR code
 * when one exists, and then installs itself as the default uncaught-exception handler. getPreloads
 * turns the loaded mobile app's routes into preload objects through getPreloadForRoute, which
 * subclasses may override. It also holds process-wide state plus helpers for the settings page and
 * a logout confirmation.
 */
package com.pelvalia.thuzicore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.pelvalia.livewave.LiveWavePreload;
import com.pelvalia.livewaveacoustic.AcousticControllerObject;
import com.pelvalia.preload.AbsPreload;
import com.pelvalia.thuzibadges.BadgesPreload;
import com.pelvalia.thuzicheckin.ui.CheckinPreload;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzieventschedule.EventSchedulePreload;
import com.pelvalia.thuzifancam.FanCamPreload;
import com.pelvalia.thuzilightshow.LightshowPreload;
import com.pelvalia.thuzimediashare.MediaSharePreload;
import com.pelvalia.thuzinavview.NavViewPreload;
import com.pelvalia.thuziscantowin.ScanToWinPreload;
import com.pelvalia.thuzisurvey.SurveyPreload;
import com.pelvalia.thuziuserprofile.UserProfilePreload;
import com.pelvalia.thuziuserreg.UserRegPreload;
import com.pelvalia.thuziwalkthrough.WalkthroughPreload;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import logging.ILogger;
import logging.Logger;

public abstract class PelvaliaApplication extends Application implements Thread.UncaughtExceptionHandler {

    private AcousticControllerObject _liveWaveListener;
    /**
     * Set in onCreate and null before that, so static users such as the cache and the host chooser
     * depend on onCreate having run.
     */
    private static PelvaliaApplication _currentApplication;
    private String _accessCode;
    private boolean _acousticOn;
    /**
     * The handler attach() replaced (the platform's or the crash reporter's), which still ends the
     * process.
     */
    private Thread.UncaughtExceptionHandler _defaultHandler;

    public static PelvaliaApplication getCurrentApplication() {
        return _currentApplication;
    }

    /**
     * Logs the throwable, then delegates to the handler captured by attach; when attach found
     * none, the call only logs.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex){
        Logger.logError(ex);
        if (_defaultHandler != null) {
            _defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void attach(){
        _defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        _currentApplication = this;

        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(isDebug()).build();

        Fabric.with(
                this,
                new Crashlytics.Builder().core(crashlyticsCore).build(),
                new Answers());

        if (CurrentUser.hasQRCode()) {
            Crashlytics.setUserIdentifier(CurrentUser.getCurrentQRCode());
        }

        // attach runs last so the handler it captures is whatever the crash reporting setup above
        // installed.
        attach();
    }

    /**
     * Throws IllegalStateException when the mobile app has no routes, so the mobile app config
     * must be loaded first. Each route yields at most one preload, in route order, and the
     * live-wave and side-nav preloads are always appended; e.g. routes typed CheckIn, Splash and
     * an unknown type give a check-in preload plus those two.
     */
    public List<AbsPreload> getPreloads() throws IllegalStateException {
        List<Route> routes = MobileAppRepository.getMobileApp().Routes;
        if(routes == null || routes.size() == 0)
            throw new IllegalStateException("MobileApp route is not initialized");

        List<AbsPreload> preloads = new ArrayList<>(routes.size());
        for (Route route : routes) {
            String type = "default";
            // A lookup exception is logged and the type stays "default"; the finally block runs
            // either way, so every route still reaches getPreloadForRoute.
            try {
                type = MobileAppRepository.getTypeForModule(route.ModuleInstanceKey);
                if (type == null)
                    type = "default";
            } catch (Exception e) {
                Logger.logError("Preload", String.format("Misconfiguration: no type found for route '%s'", route.ModuleInstanceKey), e);
            } finally {
                AbsPreload preload = getPreloadForRoute(type, route);
                if (preload != null)
                    preloads.add(preload);
                else
                    Logger.logDebug("Preload", String.format("No preload for route '%s'", route.ModuleInstanceKey));
            }
        }
        preloads.add(new LiveWavePreload(this));
        preloads.add(new SideNavPreload());
        return preloads;
    }

    /**
     * Matches module type names case-sensitively; "Splash", "default" and any unknown type return
     * null, which the caller logs and skips. "ListenToWin" maps to the scan-to-win preload.
     */
    @Nullable
    protected AbsPreload getPreloadForRoute(String type, Route route) {
        switch (type) {
            case "Badge":
                return new BadgesPreload(route);
            case "CheckIn":
                return new CheckinPreload(this, route);
            case "EventSchedule":
                return new EventSchedulePreload(route);
            case "FanCam":
                return new FanCamPreload(route);
            case "ListenToWin":
                return new ScanToWinPreload(route);
            case "LightShow":
                return new LightshowPreload(route);
            case "MediaShare":
                return new MediaSharePreload(route);
            case "NavView":
                return new NavViewPreload(route);
            case "Splash":
                return null;
            case "Survey":
                return new SurveyPreload(route);
            case "UserProfile":
                return new UserProfilePreload(route);
            case "UserReg":
                return new UserRegPreload(route);
            case "Walkthrough":
                return new WalkthroughPreload(route);
            default:
                return null;
        }
    }

    /**
     * Plain in-memory holders for process-wide state; nothing here is persisted, so values reset
     * when the process restarts.
     */
    public void setLiveWaveListener(AcousticControllerObject liveWaveListener){ _liveWaveListener = liveWaveListener;}
    public AcousticControllerObject getLiveWaveListener(){return _liveWaveListener;}

    public void setAccessCode(String accessCode){_accessCode = accessCode;}
    public String getAccessCode(){return _accessCode;}

    public void setAcousticStatus(boolean acousticOn){_acousticOn = acousticOn;}
    public boolean getAcousticStatus(){return _acousticOn;}

    public void showSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + this.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Only the "continue" button logs out; "cancel" just closes the dialog. The given activity
     * must still be alive to show it.
     */
    public void doLogout(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);

        builder.setPositiveButton("continue", (dialog, which) -> {
            CurrentUser.LogOut(activity);
        });

        builder.setNegativeButton("cancel", (dialog, which) -> {
            // Do nothing, will dismiss
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static Collection<? extends ILogger> getLoggers() {
        return null;
    }

    protected boolean isDebug() {
        return false;
    }

    public boolean useFaceBook(){
        return true;
    }

    /**
     * Subclasses must supply the app's URL scheme; configureAppRouter below is an empty hook they
     * may override.
     */
    public abstract String getAppScheme();

    public void configureAppRouter(){}
}
