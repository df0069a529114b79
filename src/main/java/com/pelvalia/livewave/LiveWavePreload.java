/*
 * Preload step that, for any route it is run for, has the shared LiveWaveRepository preload its
 * configuration synchronously on the calling thread.
 */
package com.pelvalia.livewave;

import android.content.Context;

import com.pelvalia.preload.AbsPreload;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.repositories.LiveWaveRepository;

public class LiveWavePreload extends AbsPreload {

    private final Context context;

    public LiveWavePreload(final Context context) {
        super(null);

        // Keeps the application context, so this step holds no reference to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void doForRoute(Route route) throws Exception {
        // Pre-loading element configuration.
        LiveWaveRepository.getInstance(context).preloadConfigBlocking();
    }
}
