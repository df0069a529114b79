/*
 * Produces the LiveWave configuration as a JSONObject through RxJava Singles on the io scheduler.
 * getConfig returns the config already loaded into configurationPlistObject when there is one.
 * Otherwise it chains getLiveWave, which reads the raw config text for the app's LiveWave id, into
 * loadCfg, which fills in the user's token and loads the result into configurationPlistObject. The
 * preload methods run that chain either blocking or in the background.
 */
package com.pelvalia.thuzicore.repositories;

import android.content.Context;

import com.pelvalia.livewaveacoustic.configurationPlistObject;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.models.LiveWave;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import logging.Logger;

import org.json.JSONObject;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveWaveRepository {

    private static LiveWaveRepository instance;

    private final Context context;

    public static LiveWaveRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LiveWaveRepository(context);
        }
        return instance;
    }

    private LiveWaveRepository(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the Activity
        // that first asked for it.
        this.context = context.getApplicationContext();
    }

    public Single<LiveWave> getLiveWave(String liveWaveId) {
        return Single.<LiveWave>create(subscriber -> {
            try {
                // For id 42 this reads the item livewave_42.json under LiveWave/42. The stream is
                // copied in 1 KB chunks and decoded as UTF-8.
                InputStream inputStream = MobileConfigApi.getItemStream("LiveWave/" + liveWaveId, "livewave_" + liveWaveId + ".json");
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int length; (length = inputStream.read(buffer)) != -1; ) {
                    result.write(buffer, 0, length);
                }
                inputStream.close();

                LiveWave liveWave = new LiveWave();
                liveWave.ConfigPList = result.toString("UTF-8");
                subscriber.onSuccess(liveWave);
            } catch (IOException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Single<JSONObject> loadCfg(LiveWave liveWave) {
        return Single.<JSONObject>create(subscriber -> {
            int userToken = CurrentUser.getCurrentLiveWaveToken();
            // A token of 0 is written as -1, so a user without a token gets -1 in place of
            // {LiveWaveToken}.
            if (userToken == 0) {
                userToken = -1;
            }
            String cfg = liveWave.ConfigPList.replace("{LiveWaveToken}", Integer.toString(userToken));

            InputStream configStream = new ByteArrayInputStream(cfg.getBytes(StandardCharsets.UTF_8));
            configurationPlistObject.loadConfigObject(context, configStream);

            subscriber.onSuccess(configurationPlistObject.getConfigObject());
        }).subscribeOn(Schedulers.io());
    }

    public Single<JSONObject> getConfig() {

        if (configurationPlistObject.getConfigObject() != null) {
            return Single.just(configurationPlistObject.getConfigObject());
        }

        // The id comes from the loaded mobile app, so MobileAppRepository.initializeMobileApp must
        // have run first.
        return getLiveWave(MobileAppRepository.getLiveWaveId()).flatMap((Func1<LiveWave, Single<? extends JSONObject>>) liveWave -> {
            return loadCfg(liveWave);
        });
    }

    public void preloadConfigBlocking() {
        // Waits on the calling thread until the config is loaded, and a load error surfaces as an
        // exception from value().
        getConfig().toBlocking().value();
    }

    public void preloadConfig() {
        getConfig().subscribe(
                jsonObject -> Logger.logDebug(LiveWaveRepository.class.getSimpleName(), "Config preloaded"),
                error -> Logger.logError(error));
    }
}
