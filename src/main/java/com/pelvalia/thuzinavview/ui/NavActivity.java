/*
 * Hosts a NavViewFragment for the nav view id that getModuleInstanceKey returns, using the
 * single-column item layout and 5 pixels of list padding.
 */
package com.pelvalia.thuzinavview.ui;

import android.content.Intent;
import android.os.Bundle;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.ui.BaseActivity;

public class NavActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When the activity is reused, the fragment is replaced for the new intent, but nav bar
        // setup is skipped because onCreate already did it.
        setup(false);
    }

    public void setup(boolean withNavBar) {
        if (withNavBar)
            configureNavBarWithSideNav();

        String navViewId = getModuleInstanceKey();
        NavViewFragment fragment = NavViewFragment.newInstance(navViewId, R.layout.layout_navviewoption_singlecolumn, 5);
        showFragment(fragment, "NavViewFrag");
    }
}
