/*
 * Runs a full-screen light show that reacts to sound decoded by an AcousticControllerObject.
 * onCreate keeps the screen awake, requests audio permissions, wires the controller's callbacks
 * and asks LightshowActivityDAO for the Lightshow, whose arrival in onDataLoaded sets colors and
 * assets. Decoded tones and messages go through processCommand, which looks them up in the show's
 * Tones or Messages maps to change the center, ember, video or flashlight state, or falls back to
 * passToLiveWave to route away using the separately fetched LiveWave config. Beats switch the
 * center colors on the next tenth-of-a-second boundary and emit ember particles sized by loudness.
 * Nine-digit messages also set an RGB color that blinks on a 100 ms timer.
 */
package com.pelvalia.thuzilightshow;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrenia.module.eventappmodule.R;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.pelvalia.livewaveacoustic.AcousticControllerObject;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.repositories.LiveWaveRepository;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.pelvalia.thuzilightshow.models.Lightshow;
import com.pelvalia.thuzilightshow.models.ToneObject;

import java.util.Calendar;
import java.util.HashMap;

import logging.Logger;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LightshowActivity extends BaseActivity implements LightshowActivityDAO.LightshowActivityDAOListener {

    private AcousticControllerObject aco;

    private LightshowActivityDAO _dao;
    private JSONObject _cfg;
    private Lightshow _lightshow;

    private ViewGroup viewGp;
    private ImageView emberView;
    private ImageView centerView;
    private VideoView videoView;

    /**
     * Request code matched in onRequestPermissionsResult for the audio and internet permission
     * request.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 114;

    /**
     * Acquired in onCreate and released in onDestroy.
     */
    PowerManager.WakeLock wl ;

    /**
     * Read only by beatDetected to decide whether a peak also emits an ember particle.
     */
    private boolean embersActive = true;
    /**
     * When true, beats alternate color1 and color2 on centerView; when false, beatDetected only
     * toggles peak.
     */
    private Boolean beatDetect = true;
    /**
     * True while timerRunnable is blinking, so messageReceived does not start a second blink
     * sequence.
     */
    private Boolean flashing = false;
    /**
     * Blink phase for timerRunnable: true paints black next, false paints viewBgColor.
     */
    private Boolean flash = true;
    /**
     * When true, each beat also tints the center image with the opposite beat color.
     */
    private static Boolean logoSwap = false;
    /**
     * Beat colors: color1 is painted on a beat, color2 on the first quiet frame after it; commands
     * may replace both.
     */
    private static int color1;
    private static int color2;
    private static Handler timerHandler = new Handler();
    /**
     * Flags passed as the last options of every aco.setOptions call.
     */
    private Boolean ack = false;
    private Boolean bidir = false;
    private Boolean freqDet = false;
    private Boolean reTweet = true;
    /**
     * Type (1 for tone, 2 for message) and text of the most recent command, recorded by
     * processCommand.
     */
    private static int lastType = 1;
    private static String lastCmd = "1";
    /**
     * Set when a beat paints color1, so only the first quiet frame after it paints color2.
     */
    private Boolean peak = false;
    /**
     * Multiplier on every amplitude threshold in beatDetected, chosen per maker in
     * setDeviceFactors; for example 2 raises the beat floor from 10 to 20.
     */
    double deviceSensitivity = 1.0;

    /**
     * End scale of the next ember particle, picked from the amplitude in beatDetected.
     */
    float scale = 0;

    /**
     * Multipliers for particle count and lifetime, and for particle speed; both stay 1 here.
     */
    int jumboFactor = 1;
    int speedFactor = 1;

    // min power to make micro detect beats
    double energyFloor = 10;
    /**
     * Last color set by messageReceived; timerRunnable blinks between it and black and ends on it.
     */
    private static int viewBgColor;

    /**
     * Closes the activity when the request was cancelled (empty results) or the first permission
     * in the request, RECORD_AUDIO, was denied; later results are not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    this.finish();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.configureNoNavBar();

        setContentView(R.layout.activity_lightshow);

        this.setDeviceFactors();

        // The window flag keeps the display on while visible; the wake lock below also holds it
        // dimmed.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        this.wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.pelvalia.lightshow:wakelock");
        this.wl.acquire();

        // If any of the three permissions is missing, all three are requested; the answer arrives
        // asynchronously in onRequestPermissionsResult, and setup continues meanwhile.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.INTERNET},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }

        // The controller is created before the views are looked up, and its callbacks reach the
        // views through runOnUiThread.
        this.setupACO();

        viewGp = (ViewGroup) findViewById(R.id.content);
        emberView = (ImageView) findViewById(R.id.emberView);
        centerView = (ImageView) findViewById(R.id.centerView);
        centerView.setBackgroundColor(Color.BLACK);
        videoView = (VideoView) findViewById(R.id.videoView);
        // Any video shown by a ShowAsset command repeats until hidden.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        // The listener must be registered before getData, because the DAO passes its current
        // listener to the repository.
        this._dao = new LightshowActivityDAO();
        this._dao.setLightshowActivityDAOListener(this);
        this._dao.getData(Lightshow.class, this.getModuleInstanceKey());

        this.getlivewavecfg();
    }

    /**
     * Fetches the LiveWave config once and keeps it in _cfg, delivering it on the main thread;
     * until it arrives, passToLiveWave's lookup fails and nothing is routed.
     */
    public void getlivewavecfg()
    {
        if (this._cfg == null)
        {
            LiveWaveRepository.getInstance(this)
                    .getConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject cfg) {
                            _cfg = cfg;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.logError(throwable);
                        }
                    });
        }
    }

    /**
     * Applies the loaded show's beat colors, logo tint, effect flags and the center and ember
     * assets, then starts the acoustic service. Color.parseColor throws on text it cannot read,
     * which stops the steps after it.
     */
    @Override
    public void onDataLoaded(Lightshow lightshow) {
        this._lightshow = lightshow;

        this.color1 = Color.parseColor(this._lightshow.BeatDetectColor1);
        this.color2 = Color.parseColor(this._lightshow.BeatDetectColor2);

        this.logoSwap = this._lightshow.CenterAssetSwapOnBeat;

        this.beatDetectActive(this._lightshow.BeatDetectActive);
        this.displayEmbers(this._lightshow.EmbersActive);
        this._lightshow.CenterAsset.applyLayout(this, this.centerView);
        this._lightshow.EmberAsset.applyLayout(this, this.emberView);

        if (this.aco != null)
        {
            this.aco.startAcousticService();
        }

    }

    @Override
    public void onDataLoadedFailed(Lightshow lightshow) {

    }

    /**
     * Re-applies the same controller options setupACO used, with the current flag values, and
     * starts the service again when the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (this.aco != null)
        {
            this.aco.setOptions(true,true, true, true, true, true, this.freqDet, this.reTweet, this.ack, this.bidir);
        }

        if (this.aco != null)
        {
            this.aco.startAcousticService();
        }
    }

    /**
     * Switches the first option and the reTweet and ack options off and starts the service with
     * them, then detaches this activity as action handler before cleanUp.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.aco != null)
        {
            this.aco.setOptions(false,true, true, true, true, true, this.freqDet, false, false, this.bidir);
        }
        if (this.aco != null)
        {
            this.aco.startAcousticService();
        }
        if (this.aco != null)
        {
            this.aco.setActionHandler(null);
        }
        if (this.aco != null)
        {
            this.aco.cleanUp();
        }

        this.wl.release();
    }

    /**
     * Also sets the static camera manager used by turnOnFlashLight, only on Android M and later.
     */
    public void setDeviceFactors()
    {
        String mfg = Build.MANUFACTURER;
        String mod = Build.MODEL;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            this.manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }

        // The XT1526 check must come before the general motorola check, which would otherwise
        // match it; the matches are case-sensitive, and other makers keep 1.0.
        if (mfg.contains("motorola") && mod.contains("XT1526"))
        {
            this.deviceSensitivity = 2;
        }
        else if(mfg.contains("motorola"))
        {
            this.deviceSensitivity = 5;
        }
        else if(mfg.contains("samsung"))
        {

            this.deviceSensitivity = 2;
        }
        else if(mfg.contains("LG"))
        {
            this.deviceSensitivity = 5;
        }
        else if(mfg.contains("Amazon"))
        {
            this.deviceSensitivity = .25;
        }
    }

    /**
     * Creates the controller and registers the callbacks that drive the show: tones go to
     * processTones, messages to processMessages (the channel is ignored), beats to beatDetected,
     * and frequency reports are dropped.
     */
    public void setupACO()
    {
        this.aco = new AcousticControllerObject(this, 0);
        this.aco.setOptions(true,true, true, true, true, true, this.freqDet, this.reTweet, this.ack, this.bidir);
        this.aco.setAltOptions(2, 43, 5, 0.0);
        this.aco.setAmp(1.0);
        this.aco.setActionHandler(this);

        this.aco.setOnSoundCodeInteractionListener(new AcousticControllerObject.OnSoundCodeInteractionListener() {
            @Override
            public void OnSoundCodeInteractionTone(int toneInt) {
                processTones(toneInt);
            }

            @Override
            public void OnSoundCodeInteractionFreq(Double dMaxFreq) {

            }

            @Override
            public void OnSoundCodeInteractionMsg(int chan, String messageStr) {

                processMessages(messageStr);
            }

            @Override
            public void OnSoundCodeInteractionBeat(Double dAmpSum, boolean beat){

                beatDetected(dAmpSum, beat);
            }
        });
    }

    /**
     * Tones are commands of type 1, looked up in the show's Tones map.
     */
    public void processTones(int tone)
    {
        processCommand(1, String.valueOf(tone));
    }

    /**
     * A message is first tried as a color and then, either way, as a type 2 command.
     */
    public void processMessages(String messageStr)
    {
        messageReceived(messageStr);
        processCommand(2, messageStr);
    }

    /**
     * Reads a nine-digit message as three three-digit RGB parts, for example "255128000" gives
     * 255, 128 and 0; other lengths and any part over 255 are ignored.
     */
    public void messageReceived(String messageStr)
    {
        if (messageStr.length() == 9)
        {
            final int red = Integer.parseInt(messageStr.substring(0, 3));
            final int grn = Integer.parseInt(messageStr.substring(3, 6));
            final int blu = Integer.parseInt(messageStr.substring(6, 9));

            if (red > 255 ||
                    grn > 255 ||
                    blu > 255)
            {
                // don't do anything
            }
            else
            {

                // show the received color, then start the flashing timer
                this.runOnUiThread(new Runnable() {
                    public void run() {

                        // Hides any playing video so the center color is visible.
                        videoView.setVisibility(View.INVISIBLE);

                        centerView.setBackgroundColor(Color.rgb(red, grn, blu));
                        // Reads the color back as an int so timerRunnable can restore it between
                        // blinks.
                        ColorDrawable cd = (ColorDrawable) centerView.getBackground();
                        viewBgColor = cd.getColor();
                        // While a blink sequence is running, a new color only changes what the
                        // running sequence restores to.
                        if(!flashing) {
                            timerHandler.postDelayed(timerRunnable, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the command on the UI thread and applies its action; when it is not found, or the
     * lookup throws because the show has not loaded yet, it goes to passToLiveWave instead.
     */
    public void processCommand(final int type, final String cmd)
    {
        this.lastCmd = cmd;
        this.lastType = type;

        final LightshowActivity ctx = this;
        this.runOnUiThread(new Runnable() {
            public void run() {

                ToneObject obj = null;

                try {
                    if(type == 1)
                        obj = _lightshow.Tones.get(cmd);
                    else
                        obj = _lightshow.Messages.get(cmd);
                }
                catch (Exception ex)
                {

                }

                if (obj == null) {
                    passToLiveWave(type, cmd);
                }
                else {

                    try {
                        // Actions are compared case-insensitively in separate checks, so at most
                        // one branch matches a given action.
                        if (obj.Action.equalsIgnoreCase("ShowAsset"))
                        {
                            // Video content takes over the screen: embers and beat colors are
                            // turned off while it plays.
                            if (obj.Element.Asset != null && obj.Element.Asset.ContentType.contains("video"))
                            {
                                videoView.setVisibility(View.VISIBLE);
                                displayEmbers(false);
                                beatDetectActive(false);
                                obj.Element.applyLayout(ctx, videoView);
                            }
                            else
                            {

                                videoView.setVisibility(View.INVISIBLE);

                                // A fixed background color is set as both beat colors, so beats
                                // keep a single solid color.
                                if (obj.Element.BackColor != null)
                                {
                                    displayEmbers(_lightshow.EmbersActive);
                                    beatDetectActive(false);
                                    LightshowActivity.this.color1 = Color.parseColor(obj.Element.BackColor);
                                    LightshowActivity.this.color2 = Color.parseColor(obj.Element.BackColor);
                                }
                                else
                                {
                                    displayEmbers(_lightshow.EmbersActive);
                                    beatDetectActive(_lightshow.BeatDetectActive);
                                    LightshowActivity.this.color1 = Color.parseColor(_lightshow.BeatDetectColor1);
                                    LightshowActivity.this.color2 = Color.parseColor(_lightshow.BeatDetectColor2);
                                }

                                obj.Element.applyLayout(ctx, centerView);
                            }
                        }

                        // The new asset is stored in the show, so later Reset commands and asset
                        // layouts use it.
                        if (obj.Action.equalsIgnoreCase("SwapCenterAsset"))
                        {
                            _lightshow.CenterAsset = obj.Element;
                            _lightshow.CenterAsset.applyLayout(ctx, centerView);
                            displayEmbers(_lightshow.EmbersActive);
                            beatDetectActive(_lightshow.BeatDetectActive);
                        }

                        if (obj.Action.equalsIgnoreCase("SwapEmberAsset"))
                        {
                            _lightshow.EmberAsset = obj.Element;
                            _lightshow.EmberAsset.applyLayout(ctx, emberView);
                            displayEmbers(_lightshow.EmbersActive);
                            beatDetectActive(_lightshow.BeatDetectActive);
                        }

                        // The new colors are stored in the show, so a later Reset restores these
                        // and not the loaded ones.
                        if (obj.Action.equalsIgnoreCase("SwapBeatColors"))
                        {
                            _lightshow.BeatDetectColor1 = obj.Params.get("beatDetectColor1");
                            _lightshow.BeatDetectColor2 = obj.Params.get("beatDetectColor2");

                            LightshowActivity.this.color1 = Color.parseColor(_lightshow.BeatDetectColor1);
                            LightshowActivity.this.color2 = Color.parseColor(_lightshow.BeatDetectColor2);

                            displayEmbers(_lightshow.EmbersActive);
                            beatDetectActive(_lightshow.BeatDetectActive);
                        }

                        if (obj.Action.equalsIgnoreCase("TurnEmbersOn"))
                        {
                            displayEmbers(true);
                        }

                        if (obj.Action.equalsIgnoreCase("TurnEmbersOff"))
                        {
                            displayEmbers(false);
                        }

                        if (obj.Action.equalsIgnoreCase("TurnBeatDetectOn"))
                        {
                            beatDetectActive(true);
                        }

                        if (obj.Action.equalsIgnoreCase("TurnBeatDetectOff"))
                        {
                            beatDetectActive(false);
                        }

                        // Turns the torch on and back off after 250 ms.
                        if (obj.Action.equalsIgnoreCase("PulseFlashlight"))
                        {
                            turnOnFlashLight(ctx, true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    turnOnFlashLight(ctx, false);
                                }
                            }, 250);
                        }

                        if (obj.Action.equalsIgnoreCase("TurnFlashlightOn"))
                        {
                            turnOnFlashLight(ctx, true);
                        }

                        if (obj.Action.equalsIgnoreCase("TurnFlashlightOff"))
                        {
                            turnOnFlashLight(ctx, false);
                        }

                        // Hides video and restores the show's own ember, beat and color settings,
                        // undoing ShowAsset.
                        if (obj.Action.equalsIgnoreCase("Reset"))
                        {
                            videoView.setVisibility(View.INVISIBLE);
                            displayEmbers(_lightshow.EmbersActive);
                            beatDetectActive(_lightshow.BeatDetectActive);
                            LightshowActivity.this.color1 = Color.parseColor(_lightshow.BeatDetectColor1);
                            LightshowActivity.this.color2 = Color.parseColor(_lightshow.BeatDetectColor2);
                        }
                    }
                    catch (Exception ex)
                    {
                        Logger.logError(ex);
                    }
                }
            }
        });

    }

    /**
     * Only numeric commands are routed, for example "12" but not "abc". The command is looked up
     * in the config's Tones or Messages section by type; a missing section returns quietly, and a
     * missing entry is logged. A match routes to its RouteKey, logs the event and closes this
     * activity.
     */
    public void passToLiveWave(int type, final String cmd)
    {
        boolean numeric = true;

        try {
            Integer.parseInt(cmd);
        } catch (NumberFormatException e) {
            numeric = false;
        }

        if ( numeric )
        {
            final JSONObject obj;
            try {
                if(type == 1)
                    obj = this._cfg.getJSONObject("Tones");
                else
                    obj = this._cfg.getJSONObject("Messages");
            }
            catch (Exception ex)
            {
                return;
            }

            try {
                JSONObject cmdObj = obj.getJSONObject(cmd);


                if (cmdObj != null)
                {
                    String key = cmdObj.getJSONObject("Params").getString("RouteKey");
                    AppRouter.routeTo(this, key);

                    HashMap<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("RouteKey", key);
                    Logger.logEvent("LiveWaveRoutePerformed", eventParams);

                    finish();
                }

            }
            catch (Exception ex)
            {
                Logger.logError(ex);
            }


        }

    }

    /**
     * Only changes the flag beatDetected reads; nothing on screen changes until the next peak.
     */
    public void displayEmbers(Boolean display)
    {
        this.embersActive = display;
    }

    /**
     * Only changes the flag beatDetected reads; the next beat callback follows it.
     */
    public void beatDetectActive(Boolean active)
    {
        this.beatDetect = active;
    }

    /**
     * Beat frames quieter than energyFloor times deviceSensitivity are dropped, for example 15
     * with sensitivity 2 against a floor of 20; quiet frames always pass, so the color can fall
     * back to color2.
     */
    public void beatDetected(final double dAmpSum, final boolean beat)
    {
        if (beat && dAmpSum < this.energyFloor * this.deviceSensitivity)
        {
            // do nothing
            return;
        }

        final LightshowActivity ctx = this;

        try {
            this.runOnUiThread(new Runnable() {
                public void run() {

                    if (beatDetect) {
                        // Color changes land on the next 100 ms boundary so that many devices
                        // hearing the same beat change color together.
                        int delay = LightshowActivity.this.calcDelay();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if(beat)
                                {
                                    centerView.setBackgroundColor(color1);
                                    if (logoSwap)
                                        centerView.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);

                                    // peak is set inside the delayed task, so the ember check
                                    // below still sees the value from earlier frames.
                                    peak = true;

                                }
                                else
                                {
                                    if (peak) {
                                        peak = false;
                                        centerView.setBackgroundColor(color2);
                                        if (logoSwap)
                                            centerView.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP);

                                    }
                                }
                            }
                        }, delay);
                    }
                    else {
                        // Without beat colors, peak toggles on every frame that gets this far, so
                        // embers fire on every other one.
                        peak = !peak;
                    }

                    if (peak) {

                        // Louder frames give larger embers: with sensitivity 1, an amplitude of
                        // 120 passes the 100 threshold and gives 0.3; 5 or less gives no particle.
                        if (dAmpSum > 500 * deviceSensitivity) {
                            scale = 0.6f;
                        } else if (dAmpSum > 100 * deviceSensitivity) {
                            scale = 0.3f;
                        } else if (dAmpSum > 50 * deviceSensitivity) {
                            scale = 0.15f;
                        } else if (dAmpSum > 10 * deviceSensitivity) {
                            scale = 0.05f;
                        } else if (dAmpSum > 5 * deviceSensitivity) {
                            scale = 0.01f;
                        } else {
                            return;
                        }


                        if (embersActive) {
                            try {


                                // Emits one particle from the center view that grows to scale over
                                // one second and lives two seconds.
                                new ParticleSystem(ctx, 1 * jumboFactor, emberView.getDrawable(), 2000 * jumboFactor)
                                        .setSpeedRange(.1f * speedFactor, .2f * speedFactor)
                                        .addModifier(new ScaleModifier(0f, scale, 0, 1000))
                                        .setInitialRotationRange(0, 180)
                                        .setRotationSpeed(250)
                                        .setFadeOut(750)
                                        .setParentViewGroup(viewGp)
                                        .oneShot(centerView, 1);
                            } catch (Exception ex) {
                                Logger.logDebug("Pelvalia", "particle error");
                            }
                        }
                    }
                }
            });
        }
        catch(Exception ex) {
            Logger.logDebug("Pelvalia", "view error");
        }
    }

    /**
     * Returns the milliseconds to the next whole tenth of a second, from 1 to 100: at 437 ms, 400
     * + 100 = 500, so 63; at exactly 500 it waits a full 100.
     */
    public int calcDelay()
    {
        Calendar rightNow = Calendar.getInstance();
        int millis = rightNow.get(Calendar.MILLISECOND);

        int centisec =  millis / 100 * 100 +  100;

        return centisec - millis;
    }

    /**
     * Set by setDeviceFactors on Android M and later.
     */
    private static CameraManager manager;

    /**
     * Switches the torch of the first listed camera; on versions before M it does nothing.
     */
    private static void turnOnFlashLight(Context context, boolean on ){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            try {
                if (on)
                {
                    manager.setTorchMode(manager.getCameraIdList()[0], true);
                }
                else
                {
                    manager.setTorchMode(manager.getCameraIdList()[0], false);
                }
            } catch (CameraAccessException e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Blinks centerView between black and viewBgColor every 100 ms. It reschedules while the count
     * before incrementing is below 50, so the 51st run, about five seconds in, restores
     * viewBgColor and clears the count and the flashing flag; flash is not reset, so the next
     * sequence may start on either phase.
     */
    private Runnable timerRunnable = new Runnable() { // Create an anonymous implementation of Runnable
        @Override
        public void run() {

            flashing = true;
            if(flash)
                centerView.setBackgroundColor(Color.rgb(0,0,0));
            else
                centerView.setBackgroundColor(viewBgColor);
            flash = !flash;
            if(timerCtr++ < 50) {
                timerHandler.postDelayed(this, 100);
            }
            else {
                centerView.setBackgroundColor(viewBgColor);
                timerCtr=0;
                flashing = false;
            }

        }
    };

    /**
     * Runs of the current blink sequence, reset to 0 when it ends.
     */
    private int timerCtr = 0;
}
