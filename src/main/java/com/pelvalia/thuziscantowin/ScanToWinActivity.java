package com.pelvalia.thuziscantowin;

import android.os.Bundle;

import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.telrenia.module.ptcore.PTCore;
import com.telrenia.module.scantowin.IScanToWinListener;
import com.telrenia.module.scantowin.PTHubExtensionsKt;

/**
 * Hosts the scan-to-win draw of a ListenToWin route (NavArgs "ScanToWinAppId"): a win is announced by a
 * notification that opens the prize's route; a tap dismisses to the completion route.
 */
public class ScanToWinActivity extends BaseActivity implements IScanToWinListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBar();
        // The fragment is keyed to the current platform event, this module instance and the
        // route's "ScanToWinAppId" NavArgs entry.
        showFragment(PTHubExtensionsKt.scanToWinFragment(PTCore.hub(), CurrentUser.getCurrentPlatformEvent().Id,
                getModuleInstanceKey(), getKey("ScanToWinAppId")), "ScanToWinFrag");
    }

    @Override
    public void onWon(String routeKey, String title, String msg) {
        // A win raises a notification that carries the prize's route key, and this screen stays
        // open.
        AppRouter.sendNotification(title, msg, null, routeKey);
    }

    @Override
    public void onDismiss() {
        // Routes on before finishing, so the next route starts from this activity.
        AppRouter.routeTo(this, getOnCompletionRouteKey());
        finish();
    }
}
