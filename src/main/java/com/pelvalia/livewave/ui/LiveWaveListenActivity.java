package com.pelvalia.livewave.ui;

import android.os.Bundle;

import com.pelvalia.thuzicore.ui.BaseActivity;

/**
 * Hosts the "Listening..." screen of a LiveWaveListen module; its config id is the route's module key.
 */
public class LiveWaveListenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBarWithSideNav();
        // On recreation the fragment manager restores the fragment; adding another would show it
        // twice.
        if (savedInstanceState == null) {
            showFragment(LiveWaveListenFragment.newInstance(getModuleInstanceKey()), "LiveWaveListen");
        }
    }
}
