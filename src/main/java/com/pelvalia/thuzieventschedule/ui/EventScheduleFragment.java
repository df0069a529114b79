/*
 * Hosts the event schedule screen. onCreate builds an EventScheduleViewModel from the fragment
 * arguments and saved state, and wires the host context in as its selection listener. onCreateView
 * then inflates the data-bound layout, sets up the date bar, time bar and activity list, and
 * forwards taps on those bars to the view model. The static binding adapters receive the view
 * model's values from data binding and push them into those views on the UI thread. Two of them
 * rely on the layout manager or adapter that onCreateView installed first.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentEventScheduleBinding;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.ui.RecyclerItemClickListener;
import com.pelvalia.thuzicore.ui.UIHelper;
import com.pelvalia.thuzieventschedule.models.EventActivityListItem;
import com.pelvalia.thuzieventschedule.models.TimeObject;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;
import com.pelvalia.thuzieventschedule.viewmodels.EventDateViewModel;
import com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class EventScheduleFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * Android keeps the arguments bundle when it recreates the fragment.
     */
    private static final String ARG_EVENT_SCHEDULE_ID = "event-schedule-id";
    private static final String ARG_DEFAULT_TO_MY_EVENTS = "default-to-my-events";
    /**
     * Created in onCreate and cleared in onDestroy, so it is null outside that span; the binding
     * and both tap listeners reach the view model through this field.
     */
    private EventScheduleViewModel _viewModel;

    /**
     * Refills the activity list whenever either bound value changes, doing nothing until both the
     * list and the item layout are non-null. Activity.runOnUiThread runs the work at once when
     * already on the UI thread and posts it otherwise.
     */
    @BindingAdapter({"event_activities", "event_activity_list_item_layout"})
    public static void bindEventActivities(ListView view, List<EventActivityViewModel> displayedEventActivities, EventActivityListItem eventActivityListItemLayout)
    {
        if (displayedEventActivities != null && eventActivityListItemLayout != null)
        {
            UIHelper.getActivity(view).runOnUiThread(new Runnable() {
                public void run() {
                    // Only the EventActivityAdapter that onCreateView installs on eventListView
                    // can be refilled; any other adapter is logged and left untouched.
                    if (view.getAdapter() instanceof EventActivityAdapter)
                    {
                        EventActivityAdapter adapter = (EventActivityAdapter) view.getAdapter();
                        adapter.clear();
                        // The adapter is cleared, and each model gets the shared item layout
                        // before it is added, so every row renders with the current template.
                        // Holding the list's monitor keeps other code that synchronizes on the
                        // same list from changing it during the copy.
                        synchronized (displayedEventActivities) {
                            for (EventActivityViewModel model : displayedEventActivities) {
                                model.setLayout(eventActivityListItemLayout);
                                adapter.add(model);
                            }
                        }
                    }
                    else
                    {
                        Logger.logWarn("EventScheduleFragment", "Invalid event_activities adapter: " + view.getAdapter());
                    }
                }
            });
        }
    }

    @BindingAdapter("event_date_layout")
    public static void bindEventDateLayout(RecyclerView view, final LabelElement layout) {
        if (layout == null) { return; }
        UIHelper.getActivity(view).runOnUiThread(new Runnable() {
            public void run() {
                // Color.parseColor throws IllegalArgumentException if BackColor is not a color
                // string it recognises.
                view.setBackgroundColor(Color.parseColor(layout.BackColor));
            }
        });
    }

    @BindingAdapter("event_time_layout")
    public static void bindEventTimeLayout(RecyclerView view, final LabelElement layout) {
        if (layout == null) { return; }
        UIHelper.getActivity(view).runOnUiThread(new Runnable() {
            public void run() {
                // Same tinting as the date bar, applied to the time bar.
                view.setBackgroundColor(Color.parseColor(layout.BackColor));
            }
        });
    }

    @BindingAdapter("event_dates")
    public static void bindEventDates(RecyclerView view, final ArrayList<EventDateViewModel> eventDates) {
        // Gives the grid one span per date so all dates share a single row; for example, five
        // dates give five equal columns. The cast relies on the GridLayoutManager that
        // onCreateView sets on the date bar, and an empty list leaves the span count unchanged.
        if (eventDates.size() > 0)
        {
            GridLayoutManager manager = (GridLayoutManager)view.getLayoutManager();
            manager.setSpanCount(eventDates.size());
        }
        UIHelper.getActivity(view).runOnUiThread(new Runnable() {
            public void run() {
                // A new adapter is built on every change rather than updating the previous one.
                DateSelectorRecyclerAdapter mAdapter = new DateSelectorRecyclerAdapter(eventDates);
                view.setAdapter(mAdapter);
            }
        });
    }

    @BindingAdapter("event_times")
    public static void bindEventTimes(RecyclerView view, final ArrayList<TimeObject> eventTimes) {
        if (eventTimes == null) { return; }
        UIHelper.getActivity(view).runOnUiThread(new Runnable() {
            public void run() {
                // The adapter is kept in the static _mAdapter, a single field shared by every
                // instance of this fragment.
                _mAdapter = new TimeRecyclerAdapter(eventTimes);
                view.setAdapter(_mAdapter);
                _mAdapter.notifyDataSetChanged();
            }
        });
    }

    private static TimeRecyclerAdapter _mAdapter;

    /**
     * Android recreates fragments through this empty constructor, which is why the inputs travel
     * in the arguments bundle.
     */
    public EventScheduleFragment() {
    }

    /**
     * Creates a new EventScheduleFragment instance.
     *
     * @param eventScheduleId EventSchedule ID to load
     * @param defaultToMyEvents Show My Events mode by default
     * @return A new instance of EventScheduleFragment.
     */
    public static EventScheduleFragment newInstance(String eventScheduleId, boolean defaultToMyEvents) {
        EventScheduleFragment fragment = new EventScheduleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_SCHEDULE_ID, eventScheduleId);
        args.putBoolean(ARG_DEFAULT_TO_MY_EVENTS, defaultToMyEvents);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when arguments were set, as newInstance does.
        // savedInstanceState is null on a first launch and holds what onSaveInstanceState stored
        // when the fragment is recreated.
        _viewModel = new EventScheduleViewModel(savedInstanceState, getArguments().getString(ARG_EVENT_SCHEDULE_ID), getArguments().getBoolean(ARG_DEFAULT_TO_MY_EVENTS, false));
        Context context = getContext();
        // The hosting context must implement the selection listener; otherwise creation fails with
        // a RuntimeException that names the context.
        if (context instanceof EventScheduleViewModel.OnEventActivitySelectedListener)
        {
            _viewModel.setOnEventActivitySelectedListener((EventScheduleViewModel.OnEventActivitySelectedListener) context);
        }
        else
        {
            throw new RuntimeException(String.format("%s must implement EventScheduleViewModel.OnEventActivitySelectedListener.", context.toString()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentEventScheduleBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_schedule, container, false);
        // The binding adapters above expect the date bar's GridLayoutManager and the list view's
        // EventActivityAdapter that are set up below.
        binding.setEventSchedule(_viewModel);
        View rootView = binding.getRoot();

        RecyclerView dateBar = rootView.findViewById(R.id.eventScheduleDateBar);
        // Starts with one span; bindEventDates widens it to the number of dates.
        dateBar.setLayoutManager(new GridLayoutManager(getContext(), 1));

        EventActivityAdapter adapter = new EventActivityAdapter(getActivity());
        binding.eventListView.setAdapter(adapter);
        RecyclerView timeBar = rootView.findViewById(R.id.eventScheduleTimeBar);
        timeBar.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        // A tap on the time bar passes the tapped item's position to the view model as a time
        // filter; a tap on the date bar below likewise selects a date by position.
        timeBar.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, float x, float y) {
                        _viewModel.filterEventsByTime(position);
                    }
                }));

        dateBar.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, float x, float y) {
                        _viewModel.onEventDateSelected(position);
                    }
                }));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        _viewModel.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The view model writes its state before the base class saves, and onCreate hands that
        // bundle back to the view model's constructor on recreation.
        _viewModel.onSaveIntanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Calls the view model's onDestroy at most once and drops the reference; the null check
        // skips this when onCreate never set it or it was already released.
        if(_viewModel != null) {
            _viewModel.onDestroy();
            _viewModel = null;
        }
        super.onDestroy();
    }
}
