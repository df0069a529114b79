package com.pelvalia.thuzicore.api;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.gson.Gson;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.livewaveacoustic.AcousticControllerObject;
import com.pelvalia.livewaveacoustic.configurationPlistObject;
import com.pelvalia.preload.PreloadService;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.LiveWave;
import com.pelvalia.thuzicore.models.LiveWaveMessageActionParameters;
import com.pelvalia.thuzicore.models.MobileApp;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.repositories.LiveWaveRepository;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuzicore.ui.PreloadDialogActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import org.json.JSONObject;

import rx.functions.Action1;

import static com.pelvalia.thuzicore.PelvaliaApplication.getCurrentApplication;
import static com.pelvalia.thuzicore.api.CurrentUser.getCurrentLiveWaveToken;
import static com.pelvalia.thuzicore.repositories.MobileAppRepository.getLiveWaveId;
import static com.pelvalia.thuzicore.repositories.MobileAppRepository.getMobileApp;

/**
 * Handles internal navigation within the app. Responsible loading the correct activity for a destination.
 * This should be initialized with the loaded MobileApp object.
 */

public class AppRouter {
    public static final int PERMISSION_REQUEST = 1000;
    public static final String INTENT_EXTRA_ROUTE = "intent-extra-route";
    public static final String INTENT_EXTRA_CLASS = "intent-extra-class";

    private static Class<? extends Activity> _notificationActivityClass;

    private static Map<String, Route> _routes;
    private static Map<String, Class> _routeToTypeMap;
    private static Map<Number, String> _messages = new HashMap<>();

    private static JobManager _jobManager;
    private static int _nextNotificationId = 111;


    /**
     * Initializes the AppRouter with the parsed Mobile App module.
     * @param mobileApp The parsed MobileApp object.
     */
    public static void initialize(MobileApp mobileApp, Map<String, Class> routeToTypeMap, Class<? extends Activity> notificationActivityClass){
        _notificationActivityClass = notificationActivityClass;
        _routeToTypeMap = routeToTypeMap;
        // The route map is replaced on every call, so routes from an earlier module are dropped
        // even if this call returns early.
        _routes = new HashMap<>();

        // With no module or no routes the map stays empty and every route lookup returns null.
        if(mobileApp == null || mobileApp.Routes == null){
            Toast.makeText(getCurrentApplication(), "No routes found, is the internet available?", Toast.LENGTH_LONG).show();
            return;
        }

        // Prep for faster lookup
        for(Route route : mobileApp.Routes){
            // Routes with the same key overwrite each other; the last one in the list wins.
            _routes.put(route.RouteKey, route);
        }

        if (!TextUtils.isEmpty(mobileApp.DefaultPlatformEventId)) {
            // This loads the event synchronously, so initialize blocks the caller until it
            // returns.
            CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync(mobileApp.DefaultPlatformEventId));
        }
    }

    public static JobManager getJobManager() {
        // The job manager is created lazily on first use and reused after that.
        if (_jobManager == null) {
            Configuration config = new Configuration.Builder(getCurrentApplication().getApplicationContext()).build();
            _jobManager = new JobManager(config);
        }
        return _jobManager;
    }

    /**
     * Gets a route that was downloaded in the MobileApp module.
     * @param routeKey Route key to look for.
     * @return Route object if found, otherwise null.
     */
    public static Route getRoute(String routeKey){
        return _routes.get(routeKey);
    }

    /**
     * Gets the route to the default screen.
     * @return The default route for the app.
     */
    public static Route getDefaultRoute(){
        return getRoute(MobileAppRepository.getMobileApp().getDefRoute("Standard"));
    }

    /**
     * Routes to the default route.
     * @param activity The current activity.
     */
    public static void routeToDefault(Activity activity){
        execRoute(activity, getDefaultRoute());
    }

    /**
     * Gets the startup route. Will return the default route if startup route is not defined.
     * @return The startup route for the app. This is guaranteed not to be null.
     */
    public static Route getStartupRoute(){
        // Check if there is a default startup route specifie
        Route startupRoute = getRoute(MobileAppRepository.getMobileApp().getDefRoute("Startup"));

        // The default route is used when no startup route is defined; it can still be null if no
        // standard route exists, and the copy below would then throw.
        if(startupRoute == null){
            startupRoute = getDefaultRoute();
        }

        // The startup route is copied before the left nav is turned off, so the shared route held
        // in the map keeps its own setting.
        startupRoute = startupRoute.copy();
        startupRoute.LeftNavEnabled = false;

        return startupRoute;
    }

    /**
     * Gets an intent for a route.
     * @param context The context.
     * @param route The route to get an intent for.
     * @return A new intent that can be used to start the provided route.
     */
    public static Intent getRouteIntent(Context context, Route route){
        try{
            // Module types are lower-cased before lookup, so the keys in the type map must be
            // lower case.
            Class type = _routeToTypeMap.get(MobileAppRepository.getTypeForModule(route.ModuleInstanceKey).toLowerCase());
            Intent intent = new Intent(context, type);
            putRouteExtras(intent, type, route);
            return intent;
        }
        catch(Exception ex){
            Logger.logError(ex);
            return null;
        }
    }

    /**
     * Navigates to a route.
     * @param activity The activity.
     * @param routeKey The route key to navigate to.
     */
    public static void routeTo(final Activity activity, String routeKey){
        final Route r = _routes.get(routeKey);
        // Brightness is raised to full only for the EventPass route and reset for every other key,
        // including unknown or empty ones, before any lookup errors are logged.
        activity.runOnUiThread(() -> {
            if (r != null && r.RouteKey.equals("EventPass")) {
                WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
                layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                activity.getWindow().setAttributes(layout);
            } else {
                WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
                // A negative brightness hands control back to the system setting.
                layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE; // implies auto
                activity.getWindow().setAttributes(layout);
            }
        });

        if(!TextUtils.isEmpty(routeKey)){
            // Routes are stored by route key. The route will exist if it was defined.
            Route route = _routes.get(routeKey);
            if(route == null){
                Logger.logError("AppRouter", String.format("No route found for route key: %s", routeKey));
            }
            else{
                execRoute(activity, route);
            }
        }
        else{
            Logger.logError("AppRouter", "Route Key is empty");
        }
    }


    /**
     * Executes a route.
     * @param activity The activity.
     * @param route The route to execute.
     */
    public static void execRoute(Activity activity, Route route){
        // If a route has a specific event required
        if (!TextUtils.isEmpty(route.RequiredEventId)){
            PlatformEvent currentEvent = CurrentUser.getCurrentPlatformEvent();
            // Unless the current event already matches and the module key is present, this
            // method returns without launching the route itself; it only switches the event and
            // shows the preload dialog. A matching route goes on to launch its module.
            if ((currentEvent == null || !currentEvent.Id.equals(route.RequiredEventId)) || route.ModuleInstanceKey == null) {
                // Set the platform event and then launch the preloader to get events to switch
                PlatformEvent requiredEvent = PlatformEventRepository.getPlatformEventSync(route.RequiredEventId);
                CurrentUser.setCurrentPlatformEvent(requiredEvent);
                PreloadService.performPreload(activity);
                Intent preloadIntent = new Intent(activity, PreloadDialogActivity.class);
                preloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(preloadIntent);
                return;
            }
        }

        // If this route requires an event selection and there isn't one, go choose one first.
        if(route.IsEventSelectionRequired && CurrentUser.getCurrentPlatformEvent() == null) {
            // The event selection route is reached by key through routeTo, so it passes the same
            // brightness and lookup handling as any other route.
            routeTo(activity, getMobileApp().getDefRoute("EventSelection"));
            return;
        }

        // If this route requires registration and the user isn't registered, go to default registration
        // experience first, unless this module is the logout module.
        if (route.IsRegistrationRequired && !CurrentUser.hasQRCode() && !route.RouteKey.equals("Logout")){
            if(!TextUtils.isEmpty(route.CustomRegRouteKey)){
                routeTo(activity, route.CustomRegRouteKey);
            }
            else{
                routeTo(activity, getMobileApp().getDefRoute("StandardReg"));
            }
            return;
        }

        // Handle special routes
        String type;
        try{
            type = MobileAppRepository.getTypeForModule(route.ModuleInstanceKey).toLowerCase();
        }
        catch(Exception ex){
            Logger.logError(ex);
            // When the type cannot be found, the route falls through to a normal launch, which
            // logs its own error if no activity class is mapped.
            type = "default";
        }

        switch(type){
            case "logout":
                PelvaliaApplication.getCurrentApplication().doLogout(activity, activity.getString(R.string.confirm_logout));
                break;

            case "settings":
                PelvaliaApplication.getCurrentApplication().showSettings(activity);
                break;

            default:
                launchIntentFromRoute(activity, route);
                break;
        }
    }

    /**
     * Launches the an intent to go to a route.
     * @param activity Current activity.
     * @param route The route.
     */
    private static void launchIntentFromRoute(Activity activity, @NonNull Route route){
        Class activityClass = null;

        try{
            activityClass = _routeToTypeMap.get(MobileAppRepository.getTypeForModule(route.ModuleInstanceKey).toLowerCase());
        }
        catch(Exception ex){
            Logger.logError(ex);
        }

        if(activityClass == null){
            Logger.logError("No type map found for route: " + route.ModuleInstanceKey + ".");
        }
        else{
            Logger.logRoute(route.RouteKey, route.ModuleInstanceKey, route.NavTarget);

            // Handle the intent params and navigate to it.
            Intent intent = new Intent(activity, activityClass);
            // Without back navigation the task is cleared, so the new screen becomes the only one
            // on the back stack.
            intent.setFlags(route.isBackNavAllowed() ? Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            putRouteExtras(intent, activityClass, route);

            // The event switcher is opened only while a network connection exists or is being
            // made; otherwise the user just sees a toast and stays where they are.
            if (route.ModuleInstanceKey.equalsIgnoreCase("AppEventSwitcher")){
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if(isConnected){
                    activity.startActivity(intent);
                }
                else{
                    // Posting to the main looper lets the toast be shown even when this runs off
                    // the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show(), 0);
                }
            } else {
                activity.startActivity(intent);
            }
        }
    }

    private static void putRouteExtras(Intent intent, Class activityClass, Route route) {
        // The whole route travels as JSON in the intent; unpackRoute parses it back with Gson,
        // so fields that Gson skips are lost on the way.
        String routeSerial = new Gson().toJson(route);
        intent.putExtra(INTENT_EXTRA_CLASS, activityClass.getName());
        intent.putExtra(INTENT_EXTRA_ROUTE, routeSerial);
        intent.putExtra("MobileAppId", MobileConfigApi.getMobileAppId());
        if (CurrentUser.getCurrentPlatformEvent() != null && CurrentUser.getCurrentPlatformEvent().Id != null) {
            intent.putExtra("EventId", CurrentUser.getCurrentPlatformEvent().Id);
        }
    }

    /**
     * Unpacks route from an intent. Will return null if a route does not exist in the intent.
     * @param activity The activity.
     * @param intent The intent.
     * @return The route, or null of route does not exist in the intent.
     */
    public static Route unpackRoute(Activity activity, Intent intent){
        Bundle bundle = intent.getExtras();

        // No route if there is not anything here.
        if (bundle == null){
            return null;
        }
        // Extract and parse route object from intent.
        String routeString = bundle.getString(INTENT_EXTRA_ROUTE);
        // A missing route extra gives a null string, which Gson parses to null, so the check below
        // covers both cases.
        Route route = new Gson().fromJson(routeString, Route.class);

        if (route == null) {
            Logger.logError("unpackRoute called without a Route.");
            return null;
        }

        // Route permission names are mapped to Android runtime permissions; unknown names and
        // pushNotification add nothing, and no request is made when nothing is added.
        if ((route.PermissionsRequired != null) && (route.PermissionsRequired.length > 0))
        {
            List<String> permissions = new ArrayList<>();

            for (String permissionRequiredString : route.PermissionsRequired)
            {
                switch (permissionRequiredString)
                {
                    case "camera":
                        permissions.add(Manifest.permission.CAMERA);
                        break;
                    case "album":
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case "contacts":
                        permissions.add(Manifest.permission.READ_CONTACTS);
                        break;

                    case "microphone":
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                        break;

                    case "pushNotification":
                        // add more cases for other permissions that need runtime approval
                        break;
                    default:
                        break;
                }
            }

            if (permissions.size() > 0) {
                // The result comes back to the activity under PERMISSION_REQUEST and should be
                // passed on to onRequestPermissionsResult so live wave can start once audio is
                // granted.
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[0]),
                        PERMISSION_REQUEST);
            }
        }

        // Live wave settings
        AcousticControllerObject livewaveListener = getCurrentApplication().getLiveWaveListener();

        // Turning off is applied before turning on, so a route that sets both ends with live wave
        // on.
        if(route.TurnOffLiveWave) {
            // Turn off
            getCurrentApplication().setAcousticStatus(false);
        }

        if (route.TurnOnLiveWave)
        {
            // A new listener is created only when none exists and audio permission is already
            // granted; otherwise the existing listener is simply switched back on.
            if(livewaveListener == null)
            {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED)
                {
                    startLiveWave(activity);
                }
            } else {
                PelvaliaApplication.getCurrentApplication().setAcousticStatus(true);
            }
        }

        return route;
    }

    /**
     * When registration is complete, route to the default route.
     * @param activity The activity.
     */
    public static void onRegComplete(Activity activity){
        Logger.logEvent("UserRegCompleted");
        execRoute(activity, getDefaultRoute());
    }

    /**
     * Route to the default route after event selection.
     * @param activity The activity.
     */
    public static void onEventSelectionComplete(Activity activity) {
        execRoute(activity, getDefaultRoute());
    }

    /**
     * Reinitializes the MobileApp and reconfigures the router.
     */
    public static void execEventSwitch(final TzCompletionStatusNotifier onEventSwitchCompletion){
        MobileAppRepository.reinitializeMobileAppAsync(new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                // Re-initialize the AppRouter so we copy over the new routes from the mobile app module.
                getCurrentApplication().configureAppRouter();
                onEventSwitchCompletion.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                onEventSwitchCompletion.onFailure(message);
            }
        });
    }

    /**
     * When permissions are granted start live wave
     * @param activity The activity.
     */
    public static void onRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // An empty result means the request was cancelled.
        if (grantResults.length == 0) {
            return;
        }

        // Live wave is started once for each granted occurrence of the audio permission in the
        // results, whatever was decided for the others, so a duplicate entry would start a second
        // controller.
        for (int i = 0, len = permissions.length; i < len; i++)
        {
            String permission = permissions[i];

            if (permission.contentEquals(Manifest.permission.RECORD_AUDIO) && grantResults[i] == PackageManager.PERMISSION_GRANTED)
            {
                startLiveWave(activity);
            }
        }
    }

    private static void startLiveWave(final Activity context)
    {
        LiveWaveRepository liveWaveRepository = LiveWaveRepository.getInstance(context);
        liveWaveRepository
                .getLiveWave(getLiveWaveId())
                .subscribe((LiveWave lw) -> {
                    try {
                        int token = getCurrentLiveWaveToken();

                        // A token of zero is sent as -1 in the config, so the placeholder never
                        // holds 0.
                        if(token == 0){
                            token = -1;
                        }

                        // The configuration text carries a {LiveWaveToken} placeholder; with a
                        // token of 42 it is replaced by "42" before parsing.
                        String configSettings = lw.ConfigPList.replace("{LiveWaveToken}", Integer.toString(token));
                        InputStream inputStream = new ByteArrayInputStream(configSettings.getBytes("UTF-8"));
                        configurationPlistObject.loadConfigObject(context, inputStream);
                    } catch (UnsupportedEncodingException e) { Logger.logError(e); }

                    // The controller is built only after the config above has been loaded; if
                    // encoding fails, it still starts with whatever config was loaded before.
                    AcousticControllerObject acousticcontroller = new AcousticControllerObject(context,0);

                    acousticcontroller.setOptions(false,true,true,true,true,true,true,false,false,false);
                    acousticcontroller.setAmp(1.0);
                    acousticcontroller.setContinuousMode(true);

                    acousticcontroller.setActionHandler(new Object(){
                        @SuppressWarnings("unused")
                        public void routeTo(JSONObject jsonObject){
                            if (getCurrentApplication().getAcousticStatus()) {
                                Gson gson = new Gson();
                                LiveWaveMessageActionParameters liveWaveMessageActionParameters = gson.fromJson(jsonObject.toString(), LiveWaveMessageActionParameters.class);
                                // A channel's latest message is remembered, so the same message
                                // heard again on that channel is ignored until a different one
                                // arrives. The map is static and never cleared, so this holds
                                // across every controller started here.
                                if (!_messages.isEmpty() && _messages.get(liveWaveMessageActionParameters.chan) != null && liveWaveMessageActionParameters.msg.contentEquals(_messages.get(liveWaveMessageActionParameters.chan)))
                                {
                                    return;
                                }
                                String routeKey = liveWaveMessageActionParameters.params.get("RouteKey");
                                AppRouter.routeTo(context, routeKey);
                                HashMap<String, String> parameters = new HashMap<>();
                                parameters.put("RouteKey", routeKey);
                                Logger.logEvent("LiveWaveRoutePerformed", parameters);
                                _messages.put(liveWaveMessageActionParameters.chan, liveWaveMessageActionParameters.msg);
                            }
                        }
                    });

                    acousticcontroller.setOnSoundCodeInteractionListener(new AcousticControllerObject.OnSoundCodeInteractionListener() {
                        @Override
                        public void OnSoundCodeInteractionFreq(final Double freq) {

                        }

                        @Override
                        public void OnSoundCodeInteractionBeat(final Double signal, final boolean staticPattern) {

                        }

                        @Override
                        public void OnSoundCodeInteractionTone(final int tone) {

                        }

                        @Override
                        public void OnSoundCodeInteractionMsg(final int mark, final String msg) {

                        }
                    });

                    // The listener is stored before the service starts, so unpackRoute later only
                    // switches status instead of building a second controller.
                    getCurrentApplication().setLiveWaveListener(acousticcontroller);
                    acousticcontroller.startAcousticService();
                    getCurrentApplication().setAcousticStatus(true);
                }, throwable -> Logger.logError(throwable));
    }

    /**
     * Sends a notification to the user's device that links to the default route.
     * @param title The notification title.
     * @param text The body of the notification.
     * @param subtext The small subtext details area of the notification.
     */
    public static void sendNotification(String title, String text, String subtext){
        // This throws if no default route exists.
        sendNotification(title, text, subtext, getDefaultRoute().RouteKey);
    }

    /**
     * Sends a notification to the user's device that links to a specific route.
     * @param title The notification title.
     * @param text The body of the notification.
     * @param subtext The small subtext details area of the notification.
     * @param routeKey The route key of the route that the notification will take the user to when pressed.
     */
    public static void sendNotification(String title, String text, String subtext, String routeKey){
        Context context = PelvaliaApplication.getCurrentApplication().getApplicationContext();
        Intent intent = new Intent(context, _notificationActivityClass);
        intent.setData(Uri.parse(PelvaliaApplication.getCurrentApplication().getAppScheme() + "://goTo/" + routeKey));
        // Intents with other data are other pending intents, so each notification keeps its route.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("routes", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "routes");
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setTicker(title)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)
                .setContentIntent(pending)
                .setContentText(text)
                .setSubText(subtext);
        Notification n = builder.build();
        // Each notification gets a new id starting at 111, so earlier ones are kept rather than
        // replaced.
        nm.notify(_nextNotificationId++, n);
    }
}
