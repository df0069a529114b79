/*
 * Android service that, once licensed and allowed to record audio, configures the ToneDetector
 * instance from the start intent's extras and runs it on the AsyncTask thread pool. As the
 * detector's DetectionListener, it turns each detection callback into a local broadcast with the
 * ACSNOTIFICATION action. EXTRA_COMMAND names the event and other extras carry its data, which
 * AcousticControllerObject's receiver reads. Options live in static fields, so values from one
 * start carry over to a later start that has no extras. The license check decrypts an app
 * meta-data value with AES and requires it to name this package and a date that has not yet
 * passed.
 */
package com.pelvalia.livewaveacoustic;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AcousticControllerService extends Service implements DetectionListener {

    /**
     * Static, so these values outlive a service instance and persist between starts.
     */
    static boolean retweetOn = false;
    static boolean autoAckOn = false;
    static boolean beatDetectOn = false;
    static boolean chan0On = true;
    static boolean chan1On = true;
    static boolean chan2On = true;
    static boolean chan3On = true;
    static boolean chan4On = true;
    static int histBufSize = 43;
    static int skipFrameCount = 4;
    static int avgEnergyCap = 5;
    static double cFactor = 0;
    /**
     * Default source unless the start intent carries ACSRECORDINGSRC.
     */
    static int recordingSource = MediaRecorder.AudioSource.CAMCORDER;
    static boolean bidirectionalOn= false;

    /**
     * Kept so onDestroy can cancel the running detection.
     */
    ToneDetector processingTask = null;
    /**
     * Returned on every path of onStartCommand, so the system does not recreate the service after
     * killing it.
     */
    int startFlags = START_NOT_STICKY;
    IBinder binder = null;      // interface for clients that bind
    boolean allowRebind = false; // indicates whether onRebind should be used

    // broadcast events
    final static public String ACSCH1LONGMSGRCVD = "com.pelvalia.commlib.action.messageReceived";
    /**
     * These strings are values of EXTRA_COMMAND, not intent actions; every broadcast uses the
     * single action ACSNOTIFICATION.
     */
    final static public String ACSCH1SHORTMSG = "com.pelvalia.commlib.action.shortMessageReceived";
    final static public String ACSBEATDETECTED = "com.pelvalia.commlib.action.beatDetected";
    final static public String ACSFREQCHANGED = "com.pelvalia.commlib.action.frequencyChangedWithValue";

    // request parameters
    final static public String ACSRETWEETON = "com.pelvalia.commlib.action.retweet";
    /**
     * Extra keys read from the start intent in onStartCommand, each with the same default as its
     * static field.
     */
    final static public String ACSAUTOACKON = "com.pelvalia.commlib.action.autoack";
    final static public String ACSBEATDETECTON = "com.pelvalia.commlib.action.beatdetecton";
    final static public String ACSCHAN0ON = "com.pelvalia.commlib.action.chan0on";
    final static public String ACSCHAN1ON = "com.pelvalia.commlib.action.chan1on";
    final static public String ACSCHAN2ON = "com.pelvalia.commlib.action.chan2on";
    final static public String ACSCHAN3ON = "com.pelvalia.commlib.action.chan3on";
    final static public String ACSCHAN4ON = "com.pelvalia.commlib.action.chan4on";
    /**
     * Read by onStartCommand, though AcousticControllerObject never puts this extra.
     */
    final static public String ACSRECORDINGSRC = "com.pelvalia.commlib.action.recordingSource";
    final static public String ACSBIDIRECTON = "com.pelvalia.commlib.action.bidirecton";

    // alternate options parameters
    final static public String ACSHISTBUFSZ = "com.pelvalia.commlib.action.histBufSz";
    /**
     * Copied to the detector unchanged; this class does not interpret them.
     */
    final static public String ACSSKIPFRCT = "com.pelvalia.commlib.action.skipFrameCt";
    final static public String ACSENCAP = "com.pelvalia.commlib.action.avgEnergyCap";
    final static public String ACSCFACT = "com.pelvalia.commlib.action.cFactor";

    // data extras
    final static public String EXTRA_BEAT = "com.pelvalia.commlib.beat";
    /**
     * Tells the receiver which of the other extras the broadcast carries.
     */
    final static public String EXTRA_COMMAND = "com.pelvalia.commlib.command";
    final static public String EXTRA_ENERGY = "com.pelvalia.commlib.energy";
    final static public String EXTRA_FREQ = "com.pelvalia.commlib.freq";
    final static public String EXTRA_MESSAGE = "com.pelvalia.commlib.message";
    final static public String EXTRA_TONE = "com.pelvalia.commlib.tone";
    final static public String EXTRA_CHAN = "com.pelvalia.commlib.chan";

    // acoustic notification for broadcast
    final static public String ACSNOTIFICATION = "com.pelvalia.commlib.ACSNOTIFICATION";



    // this function decrypts the license and confirms the package for which it has been registered
    private Boolean isLicensed()
    {
        String key, licensee, message;
        String licenseKey =  "dummy"; // this will cause not registered message
        Boolean licensed = false;


        // The key comes from the application's manifest meta-data "acsLicenseKey"; when there is
        // no meta-data bundle, the NullPointerException is caught and the default value is
        // decrypted instead.
        try
        {
            Context context =   getApplicationContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            licenseKey = ai.metaData.getString("acsLicenseKey");
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("DEBUG", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e) {
            Log.e("DEBUG", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        message = decryptLicense(licenseKey);

        // When decryption fails, licensed stays false.
        if(message!=null)
        {

            // The plaintext must be exactly two space-separated tokens: the package name, compared
            // ignoring case, and an expiry date in yyyy-MM-dd form.
            String[] items = message.split(" ");
            if(items.length == 2){
                licensee = items[0];
                key = items[1];
                if(licensee.equalsIgnoreCase(getApplicationContext().getPackageName())){
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // A date that does not parse ends in the catch below, leaving the service
                        // unlicensed.
                        Date strDate = sdf.parse(key);

                        // The parsed date is midnight at the start of that day, so the license
                        // stops working as soon as the expiry day begins: at noon on that day, its
                        // midnight is already before now.
                        if (!strDate.before(new Date())) {
                            licensed = true;
                        }

                    }catch(Exception e){
                        // simply return false
                    }
                }
                else {
                    return false;
                }
            }else{
                return false;
            }
        }

        return licensed;

    }







    /**
     * The AES key is the lowercase SHA-1 hex of the seed string, of which decryptAes uses the
     * first 16 characters. The IV string is cut to 16 bytes. Any failure, including a null key or
     * bad Base64, returns null.
     */
    private String decryptLicense(String myLicense)
    {

        String message = null;
        String aesKey  = null;

        String key = "LICENSE_KEY_SEED_PLACEHOLDER";
        String iv = "LICENSE_IV_PLACEHOLDER";



        aesKey = sha1Hex(key);



        try {
            message =decryptAes(aesKey, iv, myLicense);

        } catch (Exception e){
            Log.d("DEBUG", "license cannot decrypt " );
        }

        return message;

    }








    /**
     * The limit counts characters but copies bytes from getBytes in the platform charset, which is
     * the same only for single-byte text. A key shorter than 16 bytes gives an invalid AES key,
     * and an IV of any length but 16 gives an invalid parameter; both throw to the caller.
     */
    private static String decryptAes(String key, String initVector, String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        int length = Math.min(key.length(), 16);
        byte[] keyBytes = Arrays.copyOf(key.getBytes(), length);

        length = Math.min(initVector.length(), 16);
        byte[] ivBytes  = Arrays.copyOf(initVector.getBytes(), length);


        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

        // A wrong key or corrupted data usually fails the padding check in doFinal and throws
        // BadPaddingException, not returning garbage.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
        byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(original);

    }








    /**
     * Each byte becomes two lowercase hex digits. Byte 0x0a gives 10 + 256 = 266, hex "10a", and
     * dropping the leading "1" leaves "0a". Byte -1 gives 255 + 256 = 511, hex "1ff", which leaves
     * "ff". Any exception returns null.
     */
    @Nullable
    private static String sha1Hex(String clearString)
    {
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(clearString.getBytes("UTF-8"));
            byte[] bytes = messageDigest.digest();
            StringBuilder buffer = new StringBuilder();
            for (byte b : bytes)
            {
                buffer.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return buffer.toString();
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
            return null;
        }
    }








    @Override
    public void beatDetected(double energy, boolean beat) {
        broadcastMsg(ACSBEATDETECTED, energy, beat);
    }








    /**
     * Receivers are matched by the ACSNOTIFICATION action; LocalBroadcastManager delivers only
     * within this app's process.
     */
    public void broadcastMsg(String command, double freq){

        Intent intent = new Intent(getApplicationContext(), AcousticControllerService.class);

        intent.setAction(ACSNOTIFICATION);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_FREQ, freq);
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);

    }





    /**
     * Carries energy and beat for ACSBEATDETECTED broadcasts.
     */
    public void broadcastMsg(String command, double energy, boolean beat){

        Intent intent = new Intent(getApplicationContext(), AcousticControllerService.class);

        intent.setAction(ACSNOTIFICATION);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_ENERGY, energy);
        intent.putExtra(EXTRA_BEAT, beat);
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);

    }





    /**
     * Carries the tone number for ACSCH1SHORTMSG broadcasts.
     */
    public void broadcastMsg(String command, int tone){

        Intent intent = new Intent(getApplicationContext(), AcousticControllerService.class);

        intent.setAction(ACSNOTIFICATION);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_TONE, tone);
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);

    }







    /**
     * Carries the channel and text for ACSCH1LONGMSGRCVD broadcasts.
     */
    public void broadcastMsg(String command, int chan, String message){

        Intent intent = new Intent(getApplicationContext(), AcousticControllerService.class);

        intent.setAction(ACSNOTIFICATION);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_CHAN, chan);
        intent.putExtra(EXTRA_MESSAGE, message);
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
    }







    /**
     * The channel is dropped, so receivers see only the frequency.
     */
    @Override
    public void frequencyChangedWithValue(int chan, double freq) {
        broadcastMsg(ACSFREQCHANGED,  freq);
    }








    public void handleTone(int tone) {


    }







    /**
     * Posting to the main looper lets the toast show whatever thread calls this, and the broadcast
     * below goes out at once, not after the one-second delay.
     */
    @Override
    public void messageReceived(int channel, String message) {

        // easter egg!!
        if (message.equals("00411")) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Powered by LiveWave V3.0", Toast.LENGTH_LONG).show();
                }
            }, 1000);
        }
        broadcastMsg(ACSCH1LONGMSGRCVD, channel, message);

    }








    /**
     * Returns null, so clients cannot bind; the service is driven only through startService and
     * stopService.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return binder;

    }








    @Override
    public void onCreate() {
        // called when created


    }








    /**
     * cancel(true) asks the detector to stop and may interrupt its thread; broadcasts stop once it
     * ends.
     */
    @Override
    public void onDestroy() {

        Log.d("DEBUG" , "stopping service");
        if (processingTask != null) {
           processingTask.cancel(true);
        }

    }








    @Override
    public void onRebind(Intent intent) {
        // called when a client connects
    }








    /**
     * Checks run in order: license, then RECORD_AUDIO, both of which end the start early, then
     * MODIFY_AUDIO_SETTINGS, which only warns. Early returns do not call stopSelf, so the service
     * stays started without detection until it is stopped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("DEBUG" , "service is starting " );
        // make sure it is licensed and will work
        if (!isLicensed()) {
            Toast.makeText(getApplicationContext(), "acoustic service is not licensed!!!", Toast.LENGTH_LONG).show();
            return startFlags;
        }


        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "microphone permission is required!!!", Toast.LENGTH_LONG).show();
            return startFlags;
        }

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "re-tweeting will not function", Toast.LENGTH_LONG).show();
        }
        // Without extras, the static fields keep the values from the previous start.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                retweetOn = extras.getBoolean(ACSRETWEETON, false);
                autoAckOn = extras.getBoolean(ACSAUTOACKON, false);
                beatDetectOn = extras.getBoolean(ACSBEATDETECTON, false);
                chan0On = extras.getBoolean(ACSCHAN0ON, true);
                chan1On = extras.getBoolean(ACSCHAN1ON, true);
                chan2On = extras.getBoolean(ACSCHAN2ON, true);
                chan3On = extras.getBoolean(ACSCHAN3ON, true);
                chan4On = extras.getBoolean(ACSCHAN4ON, true);
                bidirectionalOn = extras.getBoolean(ACSBIDIRECTON, false);
                recordingSource = extras.getInt(ACSRECORDINGSRC, MediaRecorder.AudioSource.CAMCORDER);

                // Alternate options
                histBufSize = extras.getInt(ACSHISTBUFSZ, 43);
                skipFrameCount =  extras.getInt(ACSSKIPFRCT, 4);
                avgEnergyCap = extras.getInt(ACSENCAP, 5);
                cFactor = extras.getDouble(ACSCFACT, 0);

            }
        }



        // start processing task if it is NOT already running
        processingTask = ToneDetector.getInstance(getBaseContext());
        // The options are written to the detector before it executes. If it is already running,
        // executeOnExecutor throws, because an AsyncTask can execute only once; that is caught
        // below, and the detector is not restarted.
        processingTask.setListener(this);

        processingTask.setRetweet(Boolean.valueOf(retweetOn));
        processingTask.setAutoAck(Boolean.valueOf(autoAckOn));
        processingTask.setBeatDetect(Boolean.valueOf(beatDetectOn));
        processingTask.setBidirectional(Boolean.valueOf(bidirectionalOn));
        processingTask.setChannels(Boolean.valueOf(chan0On), Boolean.valueOf(chan1On), Boolean.valueOf(chan2On), Boolean.valueOf(chan3On), Boolean.valueOf(chan4On));
        processingTask.setRecordingSource(recordingSource);

        processingTask.setHistBufSize(histBufSize);
        processingTask.setSkipFrameCount(skipFrameCount);
        processingTask.setAvgEnergyCap(avgEnergyCap);
        processingTask.setCFactor(cFactor);


        try {
            processingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {

            Log.d("DEBUG" , "tone proc already running");
        }
        return startFlags;
    }








    /**
     * Returning false means onRebind is not called when a client connects again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // called when a client disconnects
        return allowRebind;
    }








    /**
     * Forwards a detected tone as an ACSCH1SHORTMSG broadcast.
     */
    @Override
    public void shortMessageReceived(int tone) {

        broadcastMsg(ACSCH1SHORTMSG, tone);

    }








}
