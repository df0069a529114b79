package com.pelvalia.thuziwalkthrough.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.ui.BaseActivity;

/**
 * Hosts the walkthrough fragment and routes onward once the permission request made at the end of
 * the walkthrough has been answered.
 */
public class WalkthroughActivity extends BaseActivity {
    /** Set when the walkthrough has ended with a permission request pending. */
    boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the fragment so it rebinds to the new route.
        setup(false);
    }

    public void setup(boolean configureNavBar) {
        // Setup the navigation bar only if this is the initial activity
        // creation. Subsequent launches (onNewIntent) do not configure
        // the navigation bar again.
        if (configureNavBar) {
            configureNavBar();
        }

        showFragment(WalkthroughFragment.newInstance(), "WalkthroughFrag");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        // Request code 1000 must match the code used by WalkthroughFragment when requesting
        // permissions.
        if (requestCode == AppRouter.PERMISSION_REQUEST) {
            // Routing happens only once the walkthrough has ended; a result for a request made on
            // a page change is ignored here.
            if (ended) {
                // The walkthrough is done and we've requested permissions: route away from the
                // walkthrough once the result arrives.
                AppRouter.routeTo(this,getOnCompletionRouteKey());
                finish();
            }
        }
    }

}
