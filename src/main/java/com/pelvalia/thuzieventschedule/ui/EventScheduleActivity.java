/*
 * Hosts the event schedule screen by showing a schedule fragment chosen by the launch filter. When
 * that fragment reports a selected activity, it pushes a detail fragment onto the back stack.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;
import com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel;

import java.util.List;

public class EventScheduleActivity extends BaseActivity implements EventScheduleViewModel.OnEventActivitySelectedListener {

    public EventScheduleActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the schedule fragment with its filter but skips the nav bar setup
        // already done in onCreate.
        setup(false);
    }

    public void setup(boolean setupNavBar) {
        if (setupNavBar) configureNavBarWithSideNav();

        String filterParam = this.getKey("filter");
        // Only a filter equal to myevents, ignoring case, turns showMyEvents on, while an empty or
        // absent filter or any other value leaves it off.
        boolean showMyEvents = !TextUtils.isEmpty(filterParam) &&
                filterParam.equalsIgnoreCase("myevents");

        EventScheduleFragment fragment = EventScheduleFragment.newInstance(getModuleInstanceKey(), showMyEvents);
        showFragment(fragment, "EventScheduleFragment");
    }

    @Override
    public void onEventActivitySelected(String eventScheduleId, List<EventActivityViewModel> itemList, int defaultIndex) {
        EventActivityDetailFragment f = EventActivityDetailFragment.newInstance(eventScheduleId, itemList, defaultIndex);
        // Adding the transaction to the back stack lets Back return to the schedule list.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, f, "EventActivityDetailFragment")
                .addToBackStack("EventActivityDetailFragment")
                .commit();
    }
}
