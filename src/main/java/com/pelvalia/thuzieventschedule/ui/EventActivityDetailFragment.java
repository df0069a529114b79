/*
 * Shows one activity from a list in detail, and swipes step to the neighbouring activities. The
 * list travels in the fragment arguments as Gson JSON and is rebuilt in onCreate into the detail
 * view model, together with the starting index. The action bar is hidden while the view is created
 * and shown again when the fragment is destroyed.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentEventActivityDetailBinding;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;

import java.lang.reflect.Type;
import java.util.List;

public class EventActivityDetailFragment extends Fragment {
    private static final String ARG_EVENT_SCHEDULE_ID = "event-schedule-id";
    private static final String ARG_EVENT_ACTIVITIES = "arg-event-activities";
    private static final String ARG_DEFAULT_INDEX = "arg-default-index";

    private ActionBar _actionBar;
    private EventActivityDetailViewModel _viewModel;
    private boolean _showMyEvents;

    public static EventActivityDetailFragment newInstance(String eventScheduleId, List<EventActivityViewModel> eventActivities, int defaultIndex) {

        EventActivityDetailFragment fragment = new EventActivityDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_SCHEDULE_ID, eventScheduleId);
        // The list is stored as JSON text so it fits in a Bundle, and whatever Gson writes here is
        // all that survives into onCreate.
        args.putString(ARG_EVENT_ACTIVITIES, new Gson().toJson(eventActivities));
        args.putInt(ARG_DEFAULT_INDEX, defaultIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson g = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // rebuild EventActivityViewModel items rather than generic maps.
        java.lang.reflect.Type listType = new TypeToken<ObservableArrayList<EventActivityViewModel>>() {
        }.getType();
        String activitiesJson = getArguments().getString(ARG_EVENT_ACTIVITIES);
        ObservableArrayList<EventActivityViewModel> eventActivities = g.fromJson(activitiesJson, listType);

        _viewModel = new EventActivityDetailViewModel(getArguments().getString(ARG_EVENT_SCHEDULE_ID), eventActivities, getArguments().getInt(ARG_DEFAULT_INDEX));
        // The first activity's flag decides the button bar for the whole fragment, so the list
        // passed in must not be empty or this line throws.
        _showMyEvents = eventActivities.get(0).getIsMyEventsEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentEventActivityDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_activity_detail, container, false);
        binding.setEventActivityDetail(_viewModel);

        View rootView = binding.getRoot();

        LinearLayout buttonBar = rootView.findViewById(R.id.activity_detail_button_bar);

        if (!_showMyEvents) {
            // INVISIBLE hides the bar but, unlike GONE, keeps its space in the layout.
            buttonBar.setVisibility(View.INVISIBLE);
        }

        _actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (_actionBar != null) _actionBar.hide();

        ScrollView scrollView = rootView.findViewById(R.id.eventDetailScrollView);
        // The touch listener sits on the scroll view, so swipes over the scrolling body change the
        // activity shown: right goes to the previous one and left to the next.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            public void onSwipeRight() {
                _viewModel.showPreviousEventActivity();
            }

            public void onSwipeLeft() {
                _viewModel.showNextEventActivity();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Restores the action bar that onCreateView hid, before the fragment goes away.
        if (_actionBar != null) _actionBar.show();
        super.onDestroy();
    }
}
