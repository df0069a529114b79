/*
 * Shown while preloading runs. It listens for PreloadService status broadcasts from onResume to
 * onPause, and opens the route at once if the service isn't active for the current event. Each
 * broadcast updates the bar and text or shows an error. Once progress reaches the critical total,
 * it runs the route given to launch (or the default route) and finishes.
 */
package com.pelvalia.preload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.Route;
import com.telrenia.module.eventappmodule.R;

/**
 * Shows the progress PreloadService broadcasts and opens the route once the critical preloads are done.
 */
public class PreloadActivity extends AppCompatActivity {
    private static final String EXTRA_ROUTE = "route";
    private TextView _status;
    private ProgressBar _progress;
    /**
     * Set by the first openRoute, so later broadcasts or resumes don't route again.
     */
    private boolean _routed;

    private final BroadcastReceiver _receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatus(intent);
        }
    };

    public static void launch(Activity activity, Route route) {
        Intent intent = new Intent(activity, PreloadActivity.class);
        if (route != null) {
            // Stored as a JSON string; openRoute parses it back into a Route.
            intent.putExtra(EXTRA_ROUTE, new Gson().toJson(route));
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preload);
        _status = findViewById(R.id.preload_status);
        _progress = findViewById(R.id.preload_progress);
        PlatformEvent event = CurrentUser.getCurrentPlatformEvent();
        // With no current event, the name in the text is empty.
        _status.setText(getString(R.string.preparing_preload, event == null ? "" : event.Name));
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(_receiver, new IntentFilter(PreloadService.ACTION_STATUS));
        // The receiver is registered first, so a running service keeps reporting here; if nothing
        // is running, there is nothing to wait for.
        if (!PreloadService.isActiveForCurrentEvent()) {
            openRoute();
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(_receiver);
        super.onPause();
    }

    private void showStatus(Intent intent) {
        // A missing progress reads as STATUS_PREPARE and a missing total as -1; only progress
        // above zero updates the bar.
        int progress = intent.getIntExtra(PreloadService.EXTRA_PROGRESS, PreloadService.STATUS_PREPARE);
        int total = intent.getIntExtra(PreloadService.EXTRA_TOTAL, -1);
        Exception error = (Exception) intent.getSerializableExtra(PreloadService.EXTRA_ERROR);
        if (error != null) {
            _status.setText(getString(R.string.event_preload_error, error.getClass().getSimpleName()));
        } else if (progress > 0) {
            _progress.setMax(total);
            _progress.setProgress(progress);
            _status.setText(getString(R.string.preload_n_of_m, progress, total));
            // For example, progress 3 of 10 with a critical total of 3 opens the route; a missing
            // critical total defaults to 0, so the first progress broadcast opens it.
            if (progress >= intent.getIntExtra(PreloadService.EXTRA_TOTAL_CRITICAL, 0)) {
                openRoute();
            }
        }
    }

    private void openRoute() {
        if (_routed) {
            return;
        }
        _routed = true;
        String route = getIntent().getStringExtra(EXTRA_ROUTE);
        AppRouter.execRoute(this, route != null ? new Gson().fromJson(route, Route.class) : AppRouter.getDefaultRoute());
        finish();
    }
}
