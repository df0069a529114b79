package com.pelvalia.thuzicheckin.ui;

import android.os.Bundle;

import com.telrenia.module.ptcheckin.ICheckInListener;
import com.pelvalia.helpers.PTHelperKt;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.ui.BaseActivity;

/**
 * Hosts the check-in fragment; onDismiss routes onward and closes this activity.
 */
public class CheckinActivity extends BaseActivity implements ICheckInListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBar();
        // getKey("DisplayDuration") must parse as a double; a missing or non-numeric value makes
        // Double.parseDouble throw here.
        double durationInSeconds = Double.parseDouble(getKey("DisplayDuration"));
        // The cast truncates the seconds value without scaling it, so "2.5" becomes 2 even though
        // the name says milliseconds.
        long durationInMillis = (long) durationInSeconds;

        showFragment(PTHelperKt
                .checkInFragment(
                        CurrentUser.getCurrentPlatformEvent().Id,
                        getModuleInstanceKey(),
                        getKey("CheckInAppId"),
                durationInMillis
                ), "CheckInFrag");
    }

    @Override
    public void onScreenTapped() {

    }

    @Override
    public void onDismiss() {
        // Route before finish() so the next screen is started while this activity still exists.
        AppRouter.routeTo(this, getOnCompletionRouteKey());
        this.finish();
    }
}
