/*
 * Connects an app to the acoustic service. It starts and stops AcousticControllerService, passing
 * the option fields as intent extras. It receives the service's local broadcasts, filters them by
 * those options and forwards them to a listener. It can also call a method on an action handler,
 * chosen by name from the JSON configuration. Long messages are dropped when they repeat the last
 * message stored for their channel, and a tone is dropped when it repeats the previous tone.
 * Options set through setOptions and setAltOptions reach the service only at the next
 * startAcousticService call, because they are copied into the start intent there.
 */
package com.pelvalia.livewaveacoustic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class AcousticControllerObject {

    private Context context = null;
    private OnSoundCodeInteractionListener listener = null;
    private Object actionHandler = null;

    /**
     * Required length of a long message; 0 turns the length check off so messages of any length
     * are accepted.
     */
    private int msgLength = 0;
    /**
     * lastMsg is scratch space holding the selected channel's previous message during comparison;
     * lastMsg1 to lastMsg4 keep the last accepted message per channel, and lastMsg1 also serves
     * any channel number outside 2 to 4.
     */
    public String lastMsg = null;
    public String lastMsg1 = null;
    public String lastMsg2 = null;
    public String lastMsg3 = null;
    public String lastMsg4 = null;
    /**
     * -1 means no tone is remembered, so the next tone always passes the repeat check.
     */
    private int lastTone = -1;

    private Boolean beatDetectOn = false;
    private Boolean chan0On = true;
    private Boolean chan1On = true;
    private Boolean chan2On = true;
    private Boolean chan3On = true;
    private Boolean chan4On = true;
    private Boolean freqEnabled = false;
    private Boolean retweetOn = false;
    private Boolean autoAckOn = false;
    private Boolean bidirectionalOn = false;

    /**
     * These defaults match the service's own defaults (43, 4, 5 and 0) for the same options.
     */
    private int skipFrameCount = 4;
    private int histBufSize = 43;
    private int avgEnergyCap = 5;
    private double cFactor = 0;
    /**
     * When true, a message equal to the last one on its channel is still delivered.
     */
    private Boolean continuousMode = false;

    private UltrasonicSender transmitter = null;

    /**
     * Its "Tones" and "Messages" sections map a tone number or a message string to an object whose
     * "Action" is the name of a handler method.
     */
    JSONObject config = null;


    public AcousticControllerObject(Context context,  int msgLength) {

        // The configuration is read once here, so later changes to it are not seen by this
        // instance.
        config = configurationPlistObject.getConfigObject();
        this.context = context;
        this.msgLength = msgLength;
        transmitter = UltrasonicSender.getInstance(context);
    }








    // this dispatches any actions based on the tone
    void dispatchTone(int tone) {

        try {
            JSONObject msgObject = config.getJSONObject("Tones").getJSONObject(String.valueOf(tone));
            if (msgObject != null) {
                String action = msgObject.getString("Action");
                JSONObject params = new JSONObject();
                params.put("tone", tone);

                // dynamic method call
                try {
                    // getMethod finds only public methods, including inherited ones; a failed
                    // lookup, or an exception thrown by the invoked method, is printed and
                    // ignored.
                    Method method = actionHandler.getClass().getMethod(action, JSONObject.class);
                    method.invoke(actionHandler, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }








    // this dispatches any actions based on the msg
    void dispatchMessage(int chan, String msg) {

        try {
            JSONObject msgObject = config.getJSONObject("Messages").getJSONObject(msg);
            if (msgObject != null) {
                String action = msgObject.getString("Action");
                JSONObject params = new JSONObject();
                params.put("chan", chan);
                params.put("msg", msg);
                try {
                    params.put("params", msgObject.get("Params"));
                } catch (JSONException e) {
                    // no params
                    Log.d("DEBUG" , "no params");
                }

                // dynamic method call
                try {
                    Method method = actionHandler.getClass().getMethod(action, JSONObject.class);
                    method.setAccessible(true); // the handler may be an anonymous class of another package
                    method.invoke(actionHandler, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DEBUG" , "no msg obj");
        }

    }








    /**
     * Called from the receiver only while beatDetectOn is true; without a listener the event is
     * dropped.
     */
    public void beatDetected(Double energy, boolean beatDetect) {
        if (listener != null) {
            listener.OnSoundCodeInteractionBeat(energy, beatDetect);
        }
    }








    /**
     * Applies from the next long message on; 0 disables the length filter.
     */
    public void changeMsgLength(int newLength) {
        msgLength = newLength;
    }








    /**
     * Call stopAcousticService before this, because unregistering and stopping the service need
     * the context cleared here.
     */
    public void cleanUp() {
        context = null;
        listener = null;
        transmitter.detachContext();
    }








    public void freqDetected(Double freq) {
        if (listener != null) {
            listener.OnSoundCodeInteractionFreq(freq);
        }
    }








    public void longMsgRcvd(int chan, String msg) {
        if (listener != null) {
            listener.OnSoundCodeInteractionMsg(chan, msg);
        }
    }








    /**
     * Sending is independent of the service: the message goes straight to the shared
     * UltrasonicSender.
     */
    public void sendMsg(int chan, String msg) {

        transmitter.sendMessage(chan, msg);

    }








    public void sendTweet(int tone) {

        transmitter.playChannelTone(tone);

    }








    /**
     * The handler's public methods are called by the "Action" names in the configuration; while it
     * is null the receiver skips dispatching and only notifies the listener.
     */
    public void setActionHandler(Object actionHandler) {

        this.actionHandler = actionHandler;

    }








    /**
     * Values are only stored; the service gets them as extras on the next startAcousticService.
     */
    public void setAltOptions(int skipFrameCount, int histBufSize, int avgEnergyCap, double cFactor) {

        this.skipFrameCount = skipFrameCount;
        this.histBufSize = histBufSize;
        this.avgEnergyCap = avgEnergyCap;
        this.cFactor = cFactor;
    }








    public void setAmp(Double amp) {

        transmitter.setVolume(amp);

    }








    public void setContinuousMode(boolean mode) {
        this.continuousMode = mode;
    }









    public void setOnSoundCodeInteractionListener(OnSoundCodeInteractionListener listener) {
        this.listener = listener;
    }








    /**
     * Only stored until the next startAcousticService. Here, chan0On gates tones, while chan1On to
     * chan4On together gate long messages: any one of them enables delivery for every channel.
     */
    public void setOptions(Boolean BeatDetectOn, Boolean Chan0On, Boolean Chan1On, Boolean Chan2On, Boolean Chan3On, Boolean Chan4On, Boolean FreqEnabled, Boolean RetweetOn, Boolean AutoAckOn, Boolean bidirectionalOn) {

        beatDetectOn = BeatDetectOn;
        chan0On = Chan0On;
        chan1On = Chan1On;
        chan2On = Chan2On;
        chan3On = Chan3On;
        chan4On = Chan4On;
        freqEnabled = FreqEnabled;
        retweetOn = RetweetOn;
        autoAckOn = AutoAckOn;
        this.bidirectionalOn = bidirectionalOn;
    }








    public void shortMsgRcvd(int tone) {
        if (listener != null) {
            listener.OnSoundCodeInteractionTone(tone);
        }
    }








    /**
     * Unregistering first keeps repeated starts from registering the receiver twice, which would
     * deliver each event twice; the exception when it was not registered is ignored.
     */
    public void startAcousticService() {

        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        // send any events to the receiver
        LocalBroadcastManager.getInstance(context).registerReceiver((receiver), new IntentFilter(AcousticControllerService.ACSNOTIFICATION));

        // The recording source is not sent, so the service uses its default for it.
        Intent intent = new Intent(context, AcousticControllerService.class);
        intent.putExtra(AcousticControllerService.ACSRETWEETON, retweetOn);
        intent.putExtra(AcousticControllerService.ACSAUTOACKON, autoAckOn);
        intent.putExtra(AcousticControllerService.ACSBIDIRECTON, bidirectionalOn);
        intent.putExtra(AcousticControllerService.ACSBEATDETECTON, beatDetectOn);
        intent.putExtra(AcousticControllerService.ACSCHAN0ON, chan0On);
        intent.putExtra(AcousticControllerService.ACSCHAN1ON, chan1On);
        intent.putExtra(AcousticControllerService.ACSCHAN2ON, chan2On);
        intent.putExtra(AcousticControllerService.ACSCHAN3ON, chan3On);
        intent.putExtra(AcousticControllerService.ACSCHAN4ON, chan4On);
        intent.putExtra(AcousticControllerService.ACSHISTBUFSZ, histBufSize);
        intent.putExtra(AcousticControllerService.ACSSKIPFRCT, skipFrameCount);
        intent.putExtra(AcousticControllerService.ACSCFACT, cFactor);
        intent.putExtra(AcousticControllerService.ACSENCAP, avgEnergyCap);

        // Starting a running service delivers another onStartCommand, which applies these extras
        // to it.
        context.startService(intent);
        Log.d("DEBUG" , "starting service");

    }








    public void stopAcousticService() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            Intent intent = new Intent(context, AcousticControllerService.class);
            context.stopService(intent);
            Log.d("DEBUG" , "stopping service");
        } catch (Exception e) {
            // might not be running
        }
    }








    /**
     * Every event arrives with the ACSNOTIFICATION action, and EXTRA_COMMAND picks the case;
     * unknown commands are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent intent) {
            String notification = intent.getStringExtra(AcousticControllerService.EXTRA_COMMAND);
            int tone, chan;
            Double freq, energy;
            String message;
            boolean beat;

            switch (notification) {
                case AcousticControllerService.ACSCH1SHORTMSG: {
                    if (chan0On) {
                        tone = intent.getIntExtra(AcousticControllerService.EXTRA_TONE, 0);
                        // Consecutive equal tones collapse: a sequence 5, 5, 3 reaches the
                        // listener as 5, 3.
                        if (tone != lastTone) { // reduce noise
                            shortMsgRcvd(tone);
                            if (actionHandler != null) {
                                dispatchTone(tone);
                            }
                            // this keeps a short msg from interrupting a msg
                            lastMsg1 = "";
                            lastMsg2 = "";
                            lastMsg3 = "";
                            lastMsg4 = "";
                            // Together with the cleared message slots above, a long message
                            // repeated after a tone counts as new even when continuousMode is off.
                            lastTone = tone;
                        }
                    }
                    break;
                }
                case AcousticControllerService.ACSFREQCHANGED: {
                    if (freqEnabled) {
                        freq = intent.getDoubleExtra(AcousticControllerService.EXTRA_FREQ, 0);
                        freqDetected(freq);
                    }
                    break;
                }
                case AcousticControllerService.ACSCH1LONGMSGRCVD: {
                    message = intent.getStringExtra(AcousticControllerService.EXTRA_MESSAGE);
                    // A missing channel extra is treated as channel 1.
                    chan = intent.getIntExtra(AcousticControllerService.EXTRA_CHAN, 1);
                    // check if this is a new message
                    switch (chan){
                        case 2: lastMsg = lastMsg2;
                            break;
                        case 3: lastMsg = lastMsg3;
                            break;
                        case 4: lastMsg = lastMsg4;
                            break;
                        default: lastMsg = lastMsg1;
                            break;
                    }
                    // With msgLength 5, "AB12C" and then "ab12c" on channel 2 keeps only the
                    // first, because the comparison ignores case, and "AB12" is rejected for its
                    // length. A null stored message never equals, so the first message on a
                    // channel always passes.
                    if ((message.length() == msgLength || msgLength == 0) && (!message.equalsIgnoreCase(lastMsg) || continuousMode)) {
                        // record as last message received
                        switch (chan){
                            case 2: lastMsg2 = message;
                                break;
                            case 3: lastMsg3 = message;
                                break;
                            case 4: lastMsg4 = message;
                                break;
                            default: lastMsg1 = message;
                                break;
                        }
                        // alert if one of the long message channels is active
                        if (chan1On || chan2On || chan3On || chan4On) {
                            longMsgRcvd(chan, message);
                            if (actionHandler != null) {
                                dispatchMessage(chan, message);
                            }
                            // Clearing the tone lets the next tone through even if it equals the
                            // one heard before this message.
                            lastTone = -1;
                        }
                    }
                    break;
                }
                case AcousticControllerService.ACSBEATDETECTED: {
                    if (beatDetectOn) {
                        energy = intent.getDoubleExtra(AcousticControllerService.EXTRA_ENERGY, 0);
                        beatDetected(energy, beat = intent.getBooleanExtra(AcousticControllerService.EXTRA_BEAT, false));
                    }
                    break;
                }
            }
        }
    };








    /**
     * LocalBroadcastManager delivers broadcasts on the main thread, so each callback runs there.
     */
    public interface OnSoundCodeInteractionListener {
        void OnSoundCodeInteractionBeat(Double energy, boolean beat);
        void OnSoundCodeInteractionFreq(Double freq);
        void OnSoundCodeInteractionMsg(int chan, String msg);
        void OnSoundCodeInteractionTone(int tone);
    }
}
