/*
 * Shows the check-in screen: on creation it reads its duration and app id from module keys and
 * shows a check-in fragment for the current platform event; when the fragment reports dismissal it
 * routes to the completion route and finishes.
 */
package com.pelvalia.thuzicheckin.ui;

import android.os.Bundle;

import com.telrenia.module.ptcheckin.ICheckInListener;
import com.pelvalia.helpers.PTHelperKt;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.ui.BaseActivity;

public class CheckinActivity extends BaseActivity implements ICheckInListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBar();
        // The configured value is in seconds and may be fractional; the cast truncates, e.g.
        // "1.2345" gives 1234.5 and then 1234 ms.
        double durationInSeconds = Double.parseDouble(getKey("DisplayDuration"));
        long durationInMillis = (long) (durationInSeconds * 1000);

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
        AppRouter.routeTo(this, getOnCompletionRouteKey());
        this.finish();
    }
}
