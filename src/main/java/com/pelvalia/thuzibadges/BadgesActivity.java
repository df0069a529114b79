package com.pelvalia.thuzibadges;

import android.os.Bundle;

import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.telrenia.module.ptbadges.support.PTBadgesConstants;
import com.telrenia.module.ptbadges.ui.ptbadge.PTBadgeFragment;

/**
 * Hosts the badge grid of a Badge route: the badge config is the route's module instance, NavArgs "Columns" may
 * override the config's column count.
 */
public class BadgesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBar();
        Bundle args = new Bundle();
        // A current event is required here.
        args.putString(PTBadgesConstants.DATA_PLATFORM_EVENT_ID, CurrentUser.getCurrentPlatformEvent().Id);
        args.putString(PTBadgesConstants.DATA_PLATFORM_CONFIG_ID, getModuleInstanceKey());
        // -1 keeps the config's column count; a non-numeric Columns throws NumberFormatException.
        args.putInt(PTBadgesConstants.DATA_COLUMNS, getKey("Columns") == null ? -1 : Integer.parseInt(getKey("Columns")));
        PTBadgeFragment fragment = new PTBadgeFragment();
        fragment.setArguments(args);
        showFragment(fragment, "BadgesFrag");
    }
}
